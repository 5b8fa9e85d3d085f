/*
 * Shows a list of message items as rows, each with the poster's avatar, name, relative time, text
 * with smileys, an optional picture and up to two preview comments. getView fills a recycled row
 * through a ViewHolder and tags the row's retry layout with its message, so the later upload
 * callback in showAgainUploadDialog can tell whether the row still shows that message. The mTag
 * string given at construction picks the behaviour: where a picture without a URL comes from,
 * whether a retry button appears, and whether a tap on one's own avatar is ignored. Images go
 * through the shared DownloadImage, and avatar taps open the person page with the stored
 * coordinates.
 */
package com.gardavik.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.ArroundNetWorkTask;
import com.gardavik.http.task.IBindData;
import com.gardavik.model.DXMessage;
import com.gardavik.model.DXUploadImage;
import com.gardavik.model.ImageUrl;
import com.gardavik.model.MessageComment;
import com.gardavik.model.page.IPageList;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.ui.widget.RoundedCornersImage;
import com.gardavik.ui.widget.SmileyParser;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.date.DateUtils;
import com.gardavik.util.file.FileHelper;
import com.gardavik.util.image.DownloadImage;
import com.gardavik.util.image.ImageUtil;
import com.gardavik.util.string.StringUtils;

import java.util.ArrayList;

/**
 * List adapter whose items must be DXMessage instances, because getView casts each entry of items
 * to that type.
 */
public class FootmarkAdapter extends BaseAdapter {
    /**
     * Backing list replaced by setData; null makes the adapter report zero rows.
     */
    public ArrayList<IPageList> items = null;
    // 设置表情
    private SmileyParser mSmileyParser = null;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Latitude and longitude are passed unchanged as extras to every person page opened from an
     * avatar tap.
     */
    private String latitude;
    private String longitude;
    /**
     * Shown in place of the picture when retry is tapped but the cached image file can no longer
     * be read.
     */
    private Drawable uploadImageFailure;
    private DownloadImage loadImage;
    /**
     * Folder of locally cached pictures; getView reads files named entityType_entityID from it.
     */
    private String imageCacheDir;
    /**
     * Names the hosting screen; it is compared against fixed strings in getView and in the avatar
     * click handlers.
     */
    private String mTag;
    /**
     * When non-empty, shown as the name on every row instead of each message's own nick.
     */
    private String friendNick;
    /**
     * Compared with each poster's nick; on the FootmarkListActivity and homepage tags a matching
     * avatar tap does nothing.
     */
    private String currentNick;
    
    public FootmarkAdapter(final Context _context,String tag,String latitude,String longitude
    		,DownloadImage loadImage,String currentNick) {
        mContext = _context;
        inflater = LayoutInflater.from(_context);
        this.loadImage=loadImage;
        mSmileyParser = SmileyParser.getInstance(_context);
        this.latitude=latitude;
        this.longitude=longitude;
        this.uploadImageFailure = _context.getResources().getDrawable(R.drawable.footmark_upload_image_failure);
        imageCacheDir = FileHelper.getAppFilesDir(mContext) + "/imgfiles1.95/";
        this.mTag = tag;
        this.currentNick = currentNick;
        
    }
    
    /**
     *设置好友昵称 
     */
    public void setFriendNick(String friendNick) {
		this.friendNick = friendNick;
	}

    /**
     * 设置数据
     * 
     * @param listJavaBean
     */
    public void setData(ArrayList<IPageList> listJavaBean) {
        items = listJavaBean;
    }

    /**
     * 获取数据列表
     */
    public ArrayList<IPageList> getData() {
        return items;
    }

    @Override
    public int getCount() {
        // Null data counts as empty, so the list can be attached before setData is called.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DXMessage recordItem = (DXMessage) items.get(position);   
        ViewHolder holder;
        // Inflating once and caching the child lookups lets recycled rows skip findViewById. Every
        // field below is set again on each bind, because a recycled row still holds the previous
        // message's state.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView=inflater.inflate(R.layout.check_in_item, null);
            holder.userIcon = (RoundedCornersImage) convertView.findViewById(R.id.user_icon);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.publishTime = (TextView) convertView.findViewById(R.id.time);
            holder.publishContent = (TextView) convertView.findViewById(R.id.check_in_info);
            holder.publishPic = (ImageView) convertView.findViewById(R.id.check_in_image);
            holder.againUploadLayout = (RelativeLayout) convertView.findViewById(R.id.again_upload_layout);
            holder.commentCount = (TextView) convertView.findViewById(R.id.check_in_comment_count);
            holder.commentLayout1 = (LinearLayout)convertView.findViewById(R.id.check_in_comment1);
            holder.commentLayout2 = (LinearLayout)convertView.findViewById(R.id.check_in_comment2);
            holder.upload = (ImageView)convertView.findViewById(R.id.again_upload);
            holder.uploadProgress = (ProgressBar)convertView.findViewById(R.id.upload_progress);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The upload callback compares this tag with its own message, so it won't touch a row that
        // has since been recycled for another item.
        holder.againUploadLayout.setTag(recordItem);
        final String imageUrl=recordItem.getMemberImage();
        // The default avatar is set first, so a recycled row never shows the previous poster's
        // picture while the new one loads.
        holder.userIcon.setImageResource(R.drawable.img_user);
        if(!TextUtils.isEmpty(imageUrl)){
        	loadImage.addTask(imageUrl, holder.userIcon);
     	}
        holder.userIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DXLogUtil.DEBUG){
					DXLogUtil.e("====currentNick==="+currentNick+"..dfsdfs"+recordItem.getMemberNick());
				}
				// On these two screens, tapping an avatar whose nick matches currentNick does
				// nothing; on other screens it always opens the person page.
				if("FootmarkListActivity".equals(mTag)&&currentNick.equals(recordItem.getMemberNick())){
					 return;
				}
				if("homepage".equals(mTag)&&currentNick.equals(recordItem.getMemberNick())){
					 return;
				}
				
				 Intent intent=new Intent();
				 intent.putExtra("memberID",recordItem.getMemberID()+"");
				 intent.putExtra("name", recordItem.getMemberNick());
				 intent.putExtra("latitude", latitude);
				 intent.putExtra("longitude", longitude);
				 ActivityNavigate.startActivity(mContext, "com.gardavik.ui.home.PersonPageActivity", intent);
			}
		});
        //昵称显示添加字段friendNick, 根据friendnick确定昵称的显示
        if (this.friendNick != null && !"".equals(this.friendNick)) {
        	holder.userName.setText(friendNick);
		} else {
			holder.userName.setText(recordItem.getMemberNick());
		}
        
        String createDate=recordItem.getCreateDate();
        holder.publishTime.setText(DateUtils.getTimeDisplay(createDate, mContext));
        
        holder.publishContent.setText(mSmileyParser.addSmileySpans(recordItem.getContent()));
        
        String imageUrlStr = null;
        // A structured ImageUrl takes precedence; the plain image string is used only when it is
        // absent.
        ImageUrl imaUrl = recordItem.getImageUrl();
        if(imaUrl != null){
        	imageUrlStr = imaUrl.getImageUrl();
        }else{
        	imageUrlStr = recordItem.getImage();
        }
        if(DXLogUtil.DEBUG) DXLogUtil.e("getImage " + imageUrlStr);
        // With a URL, the retry controls are hidden and the picture is sized before its download
        // is queued.
        if(!TextUtils.isEmpty(imageUrlStr)){
        	holder.againUploadLayout.setVisibility(View.GONE);
        	holder.publishPic.setVisibility(View.VISIBLE);
        	if(imaUrl != null){
        		String widthStr = imaUrl.getImageWidth();
        		String heightStr = imaUrl.getImageHeight();
        		// A missing width or height falls back to a fixed 150 by 150 box.
        		if(TextUtils.isEmpty(widthStr) || TextUtils.isEmpty(heightStr)){
        			holder.publishPic.getLayoutParams().width=150;
                	holder.publishPic.getLayoutParams().height=150;
        		}else{
        			float imgW = Float.parseFloat(widthStr);
        			float imgH = Float.parseFloat(heightStr);
        			if(imgW > 0 && imgH > 0){
        				// Scales to fit 300 by 300 and keeps the aspect ratio. For 600x400, the
        				// width step gives 300x200. For 200x900, the width step is skipped and the
        				// height step gives 66.67x300, cast to 66x300.
        				float displayImgW = 300.0f, displayImgH = 300.0f;
        				if(imgW > displayImgW){
        					imgH *= displayImgW/imgW;
        					imgW = displayImgW;
        				}
        				if(imgH > displayImgH){
        					imgW *= displayImgW/imgH;
        					imgH = displayImgH;
        				}
        				holder.publishPic.getLayoutParams().width = (int)(1.0f * imgW);
        				holder.publishPic.getLayoutParams().height = (int)(1.0f * imgH);
        			}else{
        				// Zero or negative sizes also use the 150 box.
        				holder.publishPic.getLayoutParams().width=150;
            			holder.publishPic.getLayoutParams().height=150;
        			}
        		}
        	}else{
        		holder.publishPic.getLayoutParams().width=150;
            	holder.publishPic.getLayoutParams().height=150;
        	}
            // A placeholder colour shows until DownloadImage fills the view.
            holder.publishPic.setImageResource(R.color.list_default_image);
            loadImage.addTask(imageUrlStr, holder.publishPic);
        }else{
        	// Without a URL, the picture can still come from in-memory bytes or from a cached file
        	// while the message is flagged as loading.
        	byte[] locationImage=recordItem.getLocationImage();
        	if(DXLogUtil.DEBUG){
        		DXLogUtil.e("isLoadingImage = " + recordItem.isLoadingImage()
        				+ ", locationImage " + locationImage);
        	}
        	if(recordItem.isLoadingImage() || locationImage != null){
        		Bitmap bitmap=null;
            	// The dealer-page tag decodes the message's bytes and the footmark-list tag reads
            	// the cached file. Any other tag leaves bitmap null, so the picture is hidden.
            	if("DXDealerDescribeActivity".equals(mTag)){//车商主页
            		bitmap=ImageUtil.bytes2Bimap(locationImage);
            	}else if("FootmarkListActivity".equals(mTag)){//足迹列表
            		// The cache name joins entity type and id; for example, type 3 with id 42
            		// reads imageCacheDir plus "3_42".
            		final String imageName=recordItem.getEntityType()+"_"+recordItem.getEntityID();
            		final String cacheImagePath = imageCacheDir+imageName;
            		bitmap=ImageUtil.getImgCacheFromLocal2Bitmap(cacheImagePath);
            		// Only messages still flagged as loading get the retry button, and the
            		// progress bar stays hidden until an upload starts.
            		if(recordItem.isLoadingImage()){
        				holder.againUploadLayout.setVisibility(View.VISIBLE);
        				holder.upload.setVisibility(View.VISIBLE);
        				holder.uploadProgress.setVisibility(View.GONE);
                		final ViewHolder holder1 = holder;
        				holder.upload.setOnClickListener(new View.OnClickListener() {
	    					@Override
	    					public void onClick(View arg0) {
	    						// The file is read again at tap time. If it is gone, the failure
	    						// drawable replaces the picture and the retry controls are hidden
	    						// without asking.
	    						byte[] imageData = ImageUtil.getImgCacheFromLocal2Byte(cacheImagePath);
	    						if(imageData != null){
	    							FootmarkAdapter.this.showAgainUploadDialog(holder1.againUploadLayout, 
	    									holder1.upload, holder1.uploadProgress, imageData, recordItem, cacheImagePath);
	    						}else{
	    		    				holder1.publishPic.setImageDrawable(uploadImageFailure);
	    		    				holder1.againUploadLayout.setVisibility(View.GONE);
	    		    			}
	    					}
	    				});
        			}
                }
            	// If no bitmap could be produced, both the picture and the retry layout are
            	// hidden.
            	if(bitmap != null){
            		holder.publishPic.setVisibility(View.VISIBLE);
            		holder.publishPic.setImageBitmap(bitmap);
            	}else{
            		holder.againUploadLayout.setVisibility(View.GONE);
                	holder.publishPic.setVisibility(View.GONE);
            	}
        	}else{
        		holder.againUploadLayout.setVisibility(View.GONE);
            	holder.publishPic.setVisibility(View.GONE);
        	}
        }
        
        String commentCountFormat = mContext.getString(R.string.str_comment_count_format);
        String commentCount = recordItem.getCommentCount();
        // The counter is hidden for a missing count or the string "0"; otherwise the raw count
        // string fills the format resource.
        if(StringUtils.isEmpty(commentCount) || "0".equals(commentCount)){
        	holder.commentCount.setVisibility(View.GONE);
        }else{
        	holder.commentCount.setVisibility(View.VISIBLE);
        	holder.commentCount.setText(String.format(commentCountFormat, commentCount));
        }
        
        ArrayList<MessageComment> listMessageComment=recordItem.getListMessageComment();
        if(listMessageComment != null){
        	// 复用的行可能还显示着上一条数据的评论
        	if(holder.commentLayout1 != null){
        		holder.commentLayout1.setVisibility(View.GONE);
        	}
        	if(holder.commentLayout2 != null){
        		holder.commentLayout2.setVisibility(View.GONE);
        	}
        	// Only the first two comments are shown: the loop stops after the second, and a null
        	// entry leaves its slot hidden.
        	int count = listMessageComment.size();
        	if (count > 0) {
				MessageComment messageComment1 = null;
				MessageComment messageComment2 = null;
				for (int i = 0; i < count; i++) {
					if(i == 0){
						messageComment1 = listMessageComment.get(i);
						if(holder.commentLayout1 != null && messageComment1 != null){
							holder.commentLayout1.setVisibility(View.VISIBLE);
							bindCommentContentToView(holder.commentLayout1, messageComment1);
						}
					}else if(i==1){
						messageComment2 = listMessageComment.get(i);
						if(holder.commentLayout2 != null && messageComment2 != null){
							holder.commentLayout2.setVisibility(View.VISIBLE);
							bindCommentContentToView(holder.commentLayout2, messageComment2);
						}
						break;
					}
				}
			}
        }else{
        	// A null comment list hides both slots.
        	holder.commentLayout1.setVisibility(View.GONE);
        	holder.commentLayout2.setVisibility(View.GONE);
        }
        return convertView;
    }
    
    /**
     * Fills one comment slot. The avatar gets the default icon and a queued download, and a tap
     * handler with the same own-nick rule as the row avatar. Nick and text are joined by a
     * full-width colon and parsed for smileys, then the relative time is set. Text views missing
     * from the slot are skipped.
     */
    private void bindCommentContentToView(LinearLayout commentLayout, final MessageComment comment){
    	
    	ImageView userImage =(ImageView)commentLayout.findViewById(R.id.cover_user_photo);
    	String imageUrl=comment.getMemberImage();
    	userImage.setImageResource(R.drawable.img_user);
    	if(!TextUtils.isEmpty(imageUrl)){
    		loadImage.addTask(imageUrl, userImage);
    	}
    	userImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(("FootmarkListActivity".equals(mTag)&&currentNick.equals(comment.getMemberNick()))||("homepage".equals(mTag)&&currentNick.equals(comment.getMemberNick()))){
					return;
				}
				Intent intent=new Intent();
				intent.putExtra("memberID",comment.getMemberID()+"");
				intent.putExtra("name", comment.getMemberNick());
				intent.putExtra("latitude", latitude);
				intent.putExtra("longitude", longitude);
				ActivityNavigate.startActivity(mContext, "com.gardavik.ui.home.PersonPageActivity", intent);
			}
		});
    	TextView nameAndComment =(TextView)commentLayout.findViewById(R.id.name_and_comment);
    	if(nameAndComment!=null){
    		String name=comment.getMemberNick();
    		String content=comment.getContent();
    		CharSequence span = mSmileyParser.addSmileySpans(name + "\uFF1A" + content);
    		nameAndComment.setText(span);
		}
    	 TextView commont_time =(TextView)commentLayout.findViewById(R.id.commont_time);
    	 String createDate=comment.getCreateDate();
    	 if(commont_time!=null){
    		 commont_time.setText(DateUtils.getTimeDisplay(createDate, mContext));
    	 }
    }
    
    /**
     * Holds the child views looked up once per inflated row; it is stored as the row view's tag.
     */
    class ViewHolder {
    	private RoundedCornersImage userIcon;
    	private TextView	userName;
    	private TextView	publishTime;
    	private TextView	publishContent;
    	private ImageView	publishPic;
    	private TextView	commentCount;
    	private LinearLayout	commentLayout1;
    	private LinearLayout	commentLayout2;
    	private RelativeLayout againUploadLayout;
    	private ImageView upload;
    	private ProgressBar uploadProgress;
	 }
    
    /**
     * Asks for confirmation before uploading imageData again for message; Cancel only closes the
     * dialog. On OK, the progress bar replaces the retry button and the upload task runs with the
     * message's entity type and id and the cache path.
     */
    public void showAgainUploadDialog(final RelativeLayout uploadLayout, final ImageView upload, final ProgressBar uploadProgress,
    		final byte[] imageData, final DXMessage message, final String cacheImagePath){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.str_exit_title).setMessage(R.string.str_again_upload_image)
		.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				upload.setVisibility(View.GONE);
				uploadProgress.setVisibility(View.VISIBLE);
				new ArroundNetWorkTask().execute(mContext, 165, new ArrayList<IPageList>(), imageData, "png", 
						null, "", message.getEntityType(), message.getEntityID(), cacheImagePath, new IBindData() {
					@Override
					public void bindData(int requestType, Object object) {
						// Checked when the result arrives. False means the row now shows another
						// message, so its views are left alone while the message object itself is
						// still updated.
						boolean bound = uploadLayout.getTag() == message;
						if(object instanceof DXUploadImage){
    						DXUploadImage uploadImage = (DXUploadImage)object;
    						// On success, the message gets the returned ImageUrl (or else the
    						// thumbnail and image strings) and loses its loading flag, so later
    						// binds no longer offer the retry button.
    						if(uploadImage.isSucceed()){
    							ImageUrl imageUrl = uploadImage.getImageUrl();
    							if(imageUrl != null){
    								message.setImageUrl(imageUrl);
    							}else{
    								message.setThumbImage(uploadImage.getThumbs());
        	    					message.setImage(uploadImage.getImage());
    							}
    	    					message.setLoadingImage(false);
    	    					if(bound){
    	    						upload.setVisibility(View.GONE);
    	    						uploadProgress.setVisibility(View.GONE);
        							uploadLayout.setVisibility(View.GONE);
    	    					}
    						}else if(bound){
    							upload.setVisibility(View.VISIBLE);
        						uploadProgress.setVisibility(View.GONE);
    						}
    					}else if(bound){
    						upload.setVisibility(View.VISIBLE);
    						uploadProgress.setVisibility(View.GONE);
    					}
					}
				});
			}
		}).setNegativeButton(R.string.str_cancel, null).create().show();
	}
}
