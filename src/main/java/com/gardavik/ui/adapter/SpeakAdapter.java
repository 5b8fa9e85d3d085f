/*
 * Binds a list of IPageList entries into DXListViewItemLayout rows, and only entries that are
 * DXThreadList are drawn. setData or addListData supplies the items, and getCount, getItem and
 * getView all read the same pageLists field. getView picks one of two layouts for each thread.
 * When the thread has a reply, the reply's author, text and date lead the row and the thread text
 * is quoted below it. Otherwise the thread's own author, picture, text and date fill the row.
 * Avatar and picture downloads are queued on the shared DownloadImage.
 */
package com.gardavik.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardavik.dxversion.R;
import com.gardavik.model.DXPlace;
import com.gardavik.model.DXReply;
import com.gardavik.model.DXThreadList;
import com.gardavik.model.DxMemberBaseList;
import com.gardavik.model.page.IPageList;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.ui.widget.BasicListView;
import com.gardavik.ui.widget.DXListViewItemLayout;
import com.gardavik.ui.widget.SmileyParser;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.date.DateUtils;
import com.gardavik.util.image.DownloadImage;
import com.gardavik.util.string.ILinkOnClickListener;
import com.gardavik.util.string.StringUtils;

import java.util.ArrayList;

public class SpeakAdapter extends BaseAdapter implements ILinkOnClickListener {

	private Context mContext;
	public ArrayList<IPageList> pageLists;
	private DownloadImage loadImage;
	/**
	 * Placeholder set on an avatar before its download is queued, so a reused row does not keep
	 * the previous row's avatar.
	 */
	private Drawable defaultHeadPic;//默认头像
	private Drawable defaultThreadPic;//讨论图片
	public BasicListView mListView;
	public SmileyParser parser;
	private Drawable manIcon;//性别男
	private Drawable womenIcon;//性别女
	/**
	 * Format applied to a check-in place name to build the prefix put before thread text; it is
	 * used only when isCheckIn() is true.
	 */
	private String placeFormat;
	/**
	 * Two-argument format used in the reply layout. The first argument is "@" plus the thread
	 * author's nick, and the second is the check-in prefix plus the thread text.
	 */
	private String commentContentFormat;
	
	/**
	 * All drawables and format strings are loaded once here, so getView does no resource lookups
	 * per row.
	 */
	public SpeakAdapter(Context context,DownloadImage loadImage){
		this.mContext = context;
		this.parser = SmileyParser.getInstance(mContext);
		this.loadImage=loadImage;
		Resources res=context.getResources();
		defaultHeadPic=res.getDrawable(R.drawable.img_user);
		defaultThreadPic = res.getDrawable(R.drawable.img_user);
		manIcon=res.getDrawable(R.drawable.man_icon);
		womenIcon=res.getDrawable(R.drawable.women_icon);
		placeFormat = res.getString(R.string.str_my_place_format);
		commentContentFormat = res.getString(R.string.str_comment_contet);
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list change what
	 * the adapter shows.
	 */
	public void setData(ArrayList<IPageList> pageLists){
		this.pageLists = pageLists;
	}
	
	/**
	 * Replaces rather than appends: the current items are cleared before the new ones are added.
	 * If setData stored a caller's list earlier, that same list object is cleared and refilled
	 * here.
	 */
	public void addListData(ArrayList<IPageList> pageLists){
		if(null == this.pageLists) {
			this.pageLists = new ArrayList<IPageList>();
		}
		this.pageLists.clear();
		this.pageLists.addAll(pageLists);
	}
	
	public void setListView(BasicListView mListView){
		this.mListView = mListView;
	}
	
	@Override
	public int getCount() {
		return pageLists!=null?pageLists.size():0;
	}

	@Override
	public Object getItem(int position) {
		
		// Returns null for a position at or past the end, or when no data has been set.
		return position<getCount() && pageLists!=null?pageLists.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		
		// The position serves as the id, so an item's id shifts when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DXListViewItemLayout dxListViewItemLayout = null;
		// A recycled row still holds the previous item's values, so each branch below resets the
		// visibility and content of the views it uses.
		if(null == convertView) {
			dxListViewItemLayout = new DXListViewItemLayout(mContext,11);
		}else {
			dxListViewItemLayout = (DXListViewItemLayout)convertView;
		}
		// Entries that are not DXThreadList leave the row as it was created or recycled.
		if(null != pageLists) {
			Object object=pageLists.get(position);
			if(object instanceof DXThreadList){
				final DXThreadList item=(DXThreadList)object;
				if(item!=null){
					final DXReply reply = item.getReply();
					String image;
					// Reply layout: the comment block is shown and the large picture is hidden,
					// because the thread thumbnail goes to mCommentPicture further down.
					if(null != reply){
						
						/*
						 * 有回复内容
						 */
						dxListViewItemLayout.mCommentLayout.setVisibility(View.VISIBLE);
						dxListViewItemLayout.mPicture.setVisibility(View.GONE);
						//回复人头像处理
						final DxMemberBaseList commentMember = reply.getMemberBaseList();
						if (null != commentMember) {
							String url = commentMember.getImage();
							if(DXLogUtil.DEBUG){
								DXLogUtil.e(""+commentMember.getNick()+"头像url "+url);	
							}
							if (!TextUtils.isEmpty(url)) {
								dxListViewItemLayout.mHead.setImageDrawable(defaultHeadPic);
								loadImage.addTask(url,dxListViewItemLayout.mHead);
							} else {
								dxListViewItemLayout.mHead.setImageDrawable(defaultHeadPic);
							}
							// The listener is replaced on every bind, so a recycled row opens the
							// profile of the member shown now. The id is sent as a string extra.
							dxListViewItemLayout.mHead.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent=new Intent();
									intent.putExtra("memberID", ""+commentMember.getId());
									intent.putExtra("name", commentMember.getNick());		
									intent.putExtra("from", "dealer_describe");
									ActivityNavigate.startActivity(mContext, "com.gardavik.ui.home.PersonPageActivity", intent);
								}
							});
							// Gender "1" picks the male icon; any other value, including null,
							// picks the female icon.
							if("1".equals(commentMember.getGender())){
								dxListViewItemLayout.mSexIcon.setImageDrawable(manIcon);
							}else{
								dxListViewItemLayout.mSexIcon.setImageDrawable(womenIcon);
							}
							dxListViewItemLayout.mName.setText(commentMember.getNick());
							TextPaint tp = dxListViewItemLayout.mName.getPaint(); 
					        tp.setFakeBoldText(true); 
						}
						//回复人内容
						String replyContent = reply.getContent();
						
						if(!TextUtils.isEmpty(replyContent)){
							dxListViewItemLayout.mContent.setVisibility(View.VISIBLE);
							// Smiley spans are added first, then the text goes through
							// StringUtils.setKeywordColor with an empty keyword and this adapter
							// as the link listener.
							dxListViewItemLayout.mContent.setText(StringUtils.setKeywordColor(this.parser.addSmileySpans(replyContent),this,""));
						}else{
							dxListViewItemLayout.mContent.setVisibility(View.GONE);
						}
						String replyDate = reply.getCreateDate();
						if(!TextUtils.isEmpty(replyDate)){
							dxListViewItemLayout.mCommentTime.setText(DateUtils.getTimeDisplay(replyDate, this.mContext));
						}
						DXPlace place = item.getPlace();
						//打卡地点
						if(null != place){
							String placeName = place.getName();
							if(!TextUtils.isEmpty(placeName)){
								dxListViewItemLayout.mPlace.setVisibility(View.VISIBLE);
								dxListViewItemLayout.mPicture.setVisibility(View.GONE);
								dxListViewItemLayout.mPlace.setText(placeName);
							}else{
								dxListViewItemLayout.mPlace.setVisibility(View.GONE);
							
							}
						}else{
							dxListViewItemLayout.mPlace.setVisibility(View.GONE);
						}
						DxMemberBaseList member = item.getMemberBaseList();
						String commentContent = item.getContent();
						// The quoted thread line needs both an author and text, and it is hidden
						// if either is missing.
						if(null == member || TextUtils.isEmpty(commentContent)){
							dxListViewItemLayout.mCommentContent.setVisibility(View.GONE);
						}else{
							dxListViewItemLayout.mCommentContent.setVisibility(View.VISIBLE);
						    String atName = "";
						    String format = "";
							// When the thread is not a check-in, format stays "", so String.format
							// returns "" and no prefix is added. For example, nick "x" and content
							// "hi" give commentContentFormat filled with "@x" and "hi".
							if(item.isCheckIn()){
								DXPlace checkPlace = item.getCheckInPlace();
								format = this.placeFormat;
								atName = checkPlace.getName();
							}
							final String format2 = this.commentContentFormat;
							final String atPlaceName = String.format(format, atName);
							String atNameContent = String.format(format2,"@"+member.getNick(),atPlaceName+commentContent);
							//评论内容
							dxListViewItemLayout.mCommentContent.setText(StringUtils.setKeywordColor(this.parser.addSmileySpans(atNameContent),this,atName));
						}
						//处理是否有评论图片
						image=item.getThumbs();
						if(DXLogUtil.DEBUG){
							DXLogUtil.e(""+commentContent+"回复中发言图片："+image);
						}
						// In this layout the thread thumbnail is shown in the comment block, with
						// the placeholder set before the download is queued.
						if(!TextUtils.isEmpty(image)){
							dxListViewItemLayout.mCommentPicture.setVisibility(View.VISIBLE);
							dxListViewItemLayout.mCommentPicture.setImageDrawable(defaultThreadPic);
							loadImage.addTask(image, dxListViewItemLayout.mCommentPicture);
						}else{
							dxListViewItemLayout.mCommentPicture.setVisibility(View.GONE);
						}
					}else{
						// No reply: the comment block and its picture are hidden, and the thread's
						// own author, picture and text fill the main row.
						dxListViewItemLayout.mCommentLayout.setVisibility(View.GONE);
						dxListViewItemLayout.mCommentPicture.setVisibility(View.GONE);
						//未进行回复
						DxMemberBaseList member=item.getMemberBaseList();
						//讨论发布人信息
						if(member!=null){
							String url=member.getImage();
							if(DXLogUtil.DEBUG){
								DXLogUtil.e(""+member.getNick()+"发言人头像url "+url);	
							}
							if(!TextUtils.isEmpty(url)){
								dxListViewItemLayout.mHead.setImageDrawable(defaultHeadPic);
								loadImage.addTask(url,dxListViewItemLayout.mHead);
							}else{
								dxListViewItemLayout.mHead.setImageDrawable(defaultHeadPic);
							}
							dxListViewItemLayout.mHead.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent=new Intent();
									intent.putExtra("memberID", ""+member.getId());
									intent.putExtra("name", member.getNick());		
									intent.putExtra("from", "dealer_describe");
									ActivityNavigate.startActivity(mContext, "com.gardavik.ui.home.PersonPageActivity", intent);
								}
							});
							if("1".equals(member.getGender())){
								dxListViewItemLayout.mSexIcon.setImageDrawable(manIcon);
							}else{
								dxListViewItemLayout.mSexIcon.setImageDrawable(womenIcon);
							}
							dxListViewItemLayout.mName.setText(member.getNick());
							TextPaint tp = dxListViewItemLayout.mName.getPaint(); 
					        tp.setFakeBoldText(true);
						}
						//处理打卡地点
						DXPlace place=item.getPlace();
					    if(place!=null){
					    		if(!TextUtils.isEmpty(place.getName())){
					    		dxListViewItemLayout.mPlace.setVisibility(View.VISIBLE);
                           		dxListViewItemLayout.mPlace.setText(place.getName());
					    		}else{
					    		dxListViewItemLayout.mPlace.setVisibility(View.GONE);
					    		}
					    }else{
                       	 	dxListViewItemLayout.mPlace.setVisibility(View.GONE);
					    }
					    //图片信息
						image=item.getThumbs();
						if(DXLogUtil.DEBUG){
							DXLogUtil.e(""+item.getContent()+"发言图片："+image);
						}
						if(!TextUtils.isEmpty(image)){
							dxListViewItemLayout.mPicture.setVisibility(View.VISIBLE);
							dxListViewItemLayout.mPicture.setImageDrawable(defaultThreadPic);
							loadImage.addTask(image, dxListViewItemLayout.mPicture);
						}else{
							dxListViewItemLayout.mPicture.setVisibility(View.GONE);
						}
						String content = item.getContent();
						if(!TextUtils.isEmpty(content)){
							dxListViewItemLayout.mContent.setVisibility(View.VISIBLE);
						    String atName = "";
						    String format = "";
							// Same prefix rule as in the reply layout, but the prefix is put
							// directly before the content with no "@" line.
							if(item.isCheckIn()){
								DXPlace checkPlace = item.getCheckInPlace();
								format = this.placeFormat;
								atName = checkPlace.getName();
							}
							final String atPlaceName = String.format(format, atName);
							//评论内容
							dxListViewItemLayout.mContent.setText(StringUtils.setKeywordColor(this.parser.addSmileySpans(atPlaceName+content),this,atName));
						}else{
							dxListViewItemLayout.mContent.setVisibility(View.GONE);
						}
						String createDate = item.getCreateDate();
						if(!TextUtils.isEmpty(createDate)){
							dxListViewItemLayout.mCommentTime.setText(DateUtils.getTimeDisplay(createDate, this.mContext));
						}
					}
					//判断是否有图片和评论
					image = item.getThumbs();
					String totalReply = item.getTotalReply();
					if(TextUtils.isEmpty(image)){
						dxListViewItemLayout.mPictureIcon.setVisibility(View.GONE);
					}else{
						dxListViewItemLayout.mPictureIcon.setVisibility(View.VISIBLE);
					}
					// The count string is shown as given, not parsed. "0" and an empty value both
					// hide the icon and clear the text, so a recycled row loses an old count.
					if("0".equals(totalReply) || TextUtils.isEmpty(totalReply)){
						dxListViewItemLayout.mCommentPic.setVisibility(View.GONE);
						dxListViewItemLayout.mCommentNum.setText("");
					}else{
						dxListViewItemLayout.mCommentPic.setVisibility(View.VISIBLE);
						dxListViewItemLayout.mCommentNum.setText(totalReply);
					}
				}
			}
		}
		
	
		return dxListViewItemLayout;
	}

	
	@Override
	public void onLinkClick(View widget,String tag) {
		
	}

}
