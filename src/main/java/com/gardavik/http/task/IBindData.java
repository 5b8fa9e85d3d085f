package com.gardavik.http.task;

/**
 * 网络任务结果回调：NetWorkTask 在 onPostExecute 中把结果连同请求标识交给实现者
 */
public interface IBindData {
	/**
	 * @param tag 网络请求的唯一标识
	 * @param object 请求结果，失败时可能为 null
	 */
	public void bindData(int tag, Object object);
}
