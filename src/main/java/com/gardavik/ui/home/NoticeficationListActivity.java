/*
 * Lists the current member's notifications in a pull-to-refresh list and lets the member open or
 * delete them. onCreate wires up the list and its NoticeAdapter. getMemberNotifyList then starts a
 * HomeNetWorkTask with code 152 and the member id, and bindData receives the page under the same
 * tag and swaps it into the adapter. A tap routes by the notification's entity type to a footprint
 * or person page. A confirmed long press sends code 163 with the notification id, and a true reply
 * triggers a fresh list fetch. The from_tag extra picks both the back icon and what back() does.
 */
package com.gardavik.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.HomeNetWorkTask;
import com.gardavik.model.DXMember;
import com.gardavik.model.MemberImage;
import com.gardavik.model.Notify;
import com.gardavik.model.page.DXPage;
import com.gardavik.model.page.IPageList;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.ui.DXActivity;
import com.gardavik.ui.TrunkActivityGroup;
import com.gardavik.ui.widget.PullToRefreshListView;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.date.DateUtils;
import com.gardavik.util.image.DownloadImage;

import java.util.ArrayList;
import java.util.HashMap;

public class NoticeficationListActivity extends DXActivity {

    PullToRefreshListView notice_list_listview = null;

    /**
     * Notifications from the most recent non-empty list reply; cleared and refilled each time one
     * arrives.
     */
    ArrayList<Notify> listAllNotify = new ArrayList<Notify>();
    ArrayList<String> listMemberId = new ArrayList<String>();
    HashMap<String, MemberImage> listMessageImage = new HashMap<String, MemberImage>();

    /**
     * The last page received under tag 152, kept until onDestroy.
     */
    DXPage dxPage = null;
    NoticeAdapter noticeAdapter;
    boolean isBindService = false;
    /**
     * Set true once a non-empty page has been bound, and never reset afterwards in this class.
     */
    boolean isBindData = false;
    /**
     * Intent extra. "from_offline_noticefication" selects the grid back icon and makes back()
     * reveal the parent group's menu instead of finishing.
     */
    String from_tag;
    String membernick = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("通知");
        mIsBackable = true;
        hideNextBtn();
        from_tag = getIntent().getStringExtra("from_tag");

        if ("from_offline_noticefication".equals(from_tag)) {
            changeBackImage(R.drawable.btn_icon_9grids);
        } else {
            changeBackImage(R.drawable.search_arrow_left);
        }
        notice_list_listview = (PullToRefreshListView) findViewById(R.id.notice_list_listview);
        // The adapter is created once and starts with no items, so the list shows zero rows until
        // the first 152 reply is bound.
        if (noticeAdapter == null) {
            noticeAdapter = new NoticeAdapter(this, getDownloadImage());
            notice_list_listview.setAdapter(noticeAdapter);
        }
        // 点击跳转到对应详情
        notice_list_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Notify notify = (Notify) parent.getItemAtPosition(position);
                String entityType = notify.getEntityType();

                // Null, empty or "0" entity types open nothing. Only "checkIn" and "member"
                // navigate; any other type also falls through without action.
                if (entityType == null || "".equals(entityType) || entityType.equals("0")) { // 其他消息不处理
                    return;
                } else if (entityType.equals("checkIn")) { // 足迹详情
                    Intent intent = new Intent();
                    intent.putExtra("messageID", notify.getEntityID());
                    // The footprint screen is started by its class name, with the notification's
                    // entity id passed as messageID.
                    ActivityNavigate.startActivity(NoticeficationListActivity.this,
                            "com.gardavik.ui.periphery.FootmarkDetailActivity", intent);
                    if (DXLogUtil.DEBUG) {
                        DXLogUtil.e("========messageId=====" + notify.getEntityID());
                    }
                } else if (entityType.equals("member")) { // 个人详情
                    // The person page gets the notification's creator as memberID, plus the
                    // "notice" marker and membernick as name.
                    startActivity(new Intent(NoticeficationListActivity.this, PersonPageActivity.class)
                            .putExtra("memberID", notify.getCreateBy()).putExtra("notice", "notice").putExtra("name", membernick));
                }

            }
        });
        // 长按事件
        notice_list_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int position, long id) {
                final Notify notify = (Notify) adapterView.getItemAtPosition(position);
                notify.getEntityType();
                new AlertDialog.Builder(NoticeficationListActivity.this)
                        .setTitle("您确定是否删除")
                        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion runs only on confirm; cancel just dismisses the dialog
                                // and leaves the list untouched.
                                removeNotification(notify);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).create().show();
                // 长按已处理：抬起手指时不再当作点击打开这条通知的详情
                return true;
            }

        });

        getMemberNotifyList();
    }

    /** 删除通知 **/
    public void removeNotification(Notify notify) {
        // Sends task code 163 with the notification id. The result comes back in bindData, which
        // refetches the whole list on success rather than removing the row locally.
        new HomeNetWorkTask().execute(this, Integer.valueOf(163), notify.getId(), dxHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != notice_list_listview) {
            notice_list_listview = null;
        }
        // Drops the adapter's item list and the adapter itself, along with the list view and the
        // last page.
        if (noticeAdapter != null) {
            if (noticeAdapter.items != null) {
                noticeAdapter.items = null;
            }
            noticeAdapter = null;
        }
        if (null != dxPage) {
            dxPage = null;
        }

    }

    @SuppressWarnings("unchecked")
    public void bindData(int tag, Object object) {
        if (super.hasDetroy()) {
            return;
        }
        super.bindData(tag, object);
        // Each list reply replaces the shown notifications wholesale, with the old items cleared
        // before the new page is copied in. An empty page clears the rows; a null reply leaves
        // the previous rows on screen.
        if (tag == 152) {
            // Replies that are null or not a DXPage change nothing on screen.
            if (null != object && object instanceof DXPage) {
                dxPage = (DXPage) object;
                // A fresh list is built for the adapter on each reply, so the adapter never holds
                // listAllNotify itself. Clearing listAllNotify on the next reply therefore does
                // not empty the rows already shown.
                ArrayList<IPageList> rightPageLists = new ArrayList<IPageList>();
                if (dxPage.getList() != null && dxPage.getList().size() > 0) {
                    if (DXLogUtil.DEBUG) {
                        DXLogUtil.e("=====11111======");
                    }
                    if (dxPage.getList() != null && dxPage.getList().size() > 0) {
                        if (listAllNotify != null && listAllNotify.size() > 0) {
                            listAllNotify.clear();
                        }
                        if (rightPageLists != null && rightPageLists.size() > 0) {
                            rightPageLists.clear();
                        }
                        isBindData = true;
                        // Each page element is cast to Notify in page order; for example, a page
                        // of 3 entries yields 3 rows.
                        for (int i = 0; i < dxPage.getList().size(); i++) {
                            listAllNotify.add((Notify) dxPage.getList().get(i));
                        }
                        rightPageLists.addAll(listAllNotify);
                        noticeAdapter.setData(rightPageLists);
                    } else {
                        rightPageLists.addAll(dxPage.getList());
                        noticeAdapter.setData(dxPage.getList());
                    }
                    noticeAdapter.notifyDataSetChanged();
                } else {
                    // An empty page (a null or zero-size list) sets null items, which getCount
                    // turns into 0 rows.
                    noticeAdapter.setData(null);
                    noticeAdapter.notifyDataSetChanged();
                }
            }
        } else if (tag == 163) {
            // Only a Boolean reply is reported. True refetches through getMemberNotifyList, so the
            // deleted row disappears only when the next 152 reply is bound.
            if (null != object && object instanceof Boolean) {
                boolean result = (Boolean) object;
                if (result) {
                    DXUtils.showToast(this, "删除成功");
                    getMemberNotifyList();
                } else {
                    DXUtils.showToast(this, "删除失败");
                }
            }
        } else {
            // Any tag other than 152 and 163 shows the footer text meaning no search results.
            showStatusFooterView(getString(R.string.str_no_search_friend)); // 搜索无结果
        }
        // Sent after every reply that gets past the destroy check, including ignored or failed
        // ones.
        dxHandler.sendEmptyMessage(5);
    }

    @Override
    protected void back() {
        // RESULT_OK is set on both back paths, so a caller waiting for a result sees OK whether or
        // not anything was deleted.
        setResult(RESULT_OK);
        if ("from_offline_noticefication".equals(from_tag)) {
            ((TrunkActivityGroup) getParent()).revealMenuList();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware Back key always finishes with RESULT_OK, whatever from_tag says, unlike
        // back(). Returning false reports every key, Back included, as not consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return false;
    }

    @Override
    protected void next() {
    }

    @Override
    protected View getCenterView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.noticefication_list, null);
        return v;
    }

    /** 获取我的通知列表 **/
    public void getMemberNotifyList() {
        DXMember member = cache.getCurrentDxMember();
        // The progress dialog is shown before the member check. The request goes out only when a
        // member is cached, and the member's id is sent as a string.
        this.showDialog(DIALOG_PROGRESS_ID);
        if (member != null) {
            new HomeNetWorkTask().execute(this, Integer.valueOf(152), String.valueOf(member.getId()), dxHandler);
        }
    }

    /**
     * Adapter over the page items. A null or empty list behaves as zero rows, and getItem then
     * returns null.
     */
    class NoticeAdapter extends BaseAdapter {
        DownloadImage loadImage;
        public ArrayList<IPageList> items;
        Context context;

        public NoticeAdapter(Context _context, DownloadImage _downloadImage) {
            this.context = _context;
            this.loadImage = _downloadImage;
        }

        public void setData(ArrayList<IPageList> _items) {
            this.items = _items;
        }

        public int getCount() {
            return items != null && items.size() > 0 ? items.size() : 0;
        }

        public Object getItem(int position) {
            return items != null && items.size() > 0 ? items.get(position) : null;
        }

        public long getItemId(int position) {
            // Row ids are just positions, so they shift whenever a refetch changes the list.
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            if (items != null && items.size() > 0) {
                // A new row is inflated on every call instead of reusing convertView. When there
                // are no items, the convertView passed in is returned as it is.
                convertView = LayoutInflater.from(context).inflate(R.layout.noticefication_item, null);
                NoticeViewHolder holder = new NoticeViewHolder();
                holder.ivhead = (ImageView) convertView.findViewById(R.id.ivhead);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvSign = (TextView) convertView.findViewById(R.id.tvSign);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
                holder.ivComment = (ImageView) convertView.findViewById(R.id.ivcomment);
                holder.ivarrow = (ImageView) convertView.findViewById(R.id.ivarrow);

                convertView.setTag(holder);
                Notify notify = (Notify) items.get(position);
                /** 名字 **/
                if (notify.getInfo() != null && !"".equals(notify.getInfo())) {
                    holder.tvName.setText(notify.getInfo());
                    holder.tvName.setVisibility(View.VISIBLE);
                } else {
                    holder.tvName.setVisibility(View.GONE);
                }
                /** 通知内容 **/
                if (notify.getComment() != null && !"".equals(notify.getComment())) {
                    holder.tvSign.setVisibility(View.VISIBLE);
                    holder.tvSign.setText(notify.getComment());
                } else {
                    holder.tvSign.setVisibility(View.GONE);
                }
                /** 通知时间 **/
                if (notify.getCreateDate() != null && !"".equals(notify.getCreateDate())) {
                    // DateUtils.getTimeDisplay turns the raw create date into display text, using
                    // the adapter's context.
                    holder.tvTime.setText(DateUtils.getTimeDisplay(notify.getCreateDate(), context));
                    holder.tvTime.setVisibility(View.VISIBLE);
                } else {
                    holder.tvTime.setVisibility(View.GONE);
                }
                /** 箭头展示 **/
                if (notify.getCode() == 100 || notify.getCode() == 200
                        || notify.getCode() == 210 || notify.getCode() == 220
                        || notify.getCode() == 230 || notify.getCode() == 240) {
                    holder.ivarrow.setVisibility(View.GONE);
                } else {
                    holder.ivarrow.setVisibility(View.VISIBLE);
                }
                /** 显示头像 **/
                String imageUrl = notify.getMemberImage();
                // The default avatar is set first, so a row with no URL, or one whose download has
                // not finished, shows img_user.
                holder.ivhead.setImageResource(R.drawable.img_user);
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Each non-empty URL is queued against this row's ImageView, and taskRestart
                    // is called after every queued URL.
                    loadImage.addTask(imageUrl, holder.ivhead);
                    DXLogUtil.e("----图片url---" + imageUrl + position);
                    loadImage.taskRestart();
                }
            }
            return convertView;
        }

        /**
         * Holds one row's views; it is set as the row's tag once they have been looked up.
         */
        class NoticeViewHolder {
            TextView tvName, tvSign, tvTime;
            ImageView ivComment, ivhead, ivarrow;
        }
    }
}
