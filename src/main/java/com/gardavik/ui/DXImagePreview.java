/*
 * Full-screen image viewer that builds a list of image URLs from the launching intent, downloads
 * the picture at the current index into a zoomable view, and lets the user swipe between pictures,
 * zoom with buttons, pan when zoomed and save the shown picture as a JPEG. Each picture change
 * goes through getImageFromAlbumPrepare, which resets zoom, shows a progress bar and placeholder,
 * updates the "n/total" title and queues the download. setImage then shows the bitmap with the
 * slide animation chosen by the last swipe direction. The shared ImageZoomState links the zoom
 * buttons, the touch listener and the view: each writer changes it and then calls notifyObservers.
 */
package com.gardavik.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

import com.gardavik.constants.PeripheryConstants;
import com.gardavik.dxversion.R;
import com.gardavik.model.DXImage;
import com.gardavik.model.DXMessage;
import com.gardavik.model.DownloadImageUtil;
import com.gardavik.model.ImageUrl;
import com.gardavik.ui.widget.ImageZoomState;
import com.gardavik.ui.widget.ImageZoomView;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.file.FileConstants;
import com.gardavik.util.image.DownloadImage;
import com.gardavik.util.image.ImageFileCache;
import com.gardavik.util.image.ImageUtil;
import com.gardavik.util.string.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class DXImagePreview extends DXActivity {

	/**
	 * URLs in display order, indexed by imageCurrentPosition; initData must fill it before
	 * onCreate ends with getImageFromAlbumPrepare.
	 */
	private ArrayList<String> imageList = new ArrayList<String>();
    
    private Animation animL2R = null;
    private Animation animR2L = null;
    private Animation currAnim = null;
    
    private RelativeLayout zoomViewLayout;
    private ZoomControls zoomCtrl;
    private ImageZoomView zoomView;
    private ImageZoomState zoomState;
    private ImageZoomListener zoomListener;
    private ProgressBar progressBar;
    
    private DownloadImage mDownloadImage;

    private int imageCurrentPosition = 0;  //当前图片索引
    /**
     * Used only as the title's denominator; it equals imageList.size() because initData adds one
     * entry per source element.
     */
    private int imageAllNumber;  //图片总数
    private String imageUrl;
    
    /**
     * Counts zoom-in steps since the last picture change; the zoom buttons move it by one, and
     * getImageFromAlbumPrepare resets it to 0.
     */
    int ZoomStatus = 0;
    int MAX_IN = 2;
    
    /**
     * Enables buttons from the step count: at 0 only zoom-in, below MAX_IN both, above MAX_IN only
     * zoom-out. At exactly MAX_IN no branch runs and the buttons keep their state. From 0 the
     * steps 1, 2, 3 keep zoom-in enabled until the third step, 0.75 above the start zoom, disables
     * it.
     */
    public void ZoomControlsState()
    {
    	if(ZoomStatus == 0){
    		zoomCtrl.setIsZoomInEnabled(true);
    		zoomCtrl.setIsZoomOutEnabled(false);
    	}
    	else if(ZoomStatus > MAX_IN){
    		zoomCtrl.setIsZoomInEnabled(false);
    		zoomCtrl.setIsZoomOutEnabled(true);
    	}
    	else if(ZoomStatus < MAX_IN){
    		zoomCtrl.setIsZoomInEnabled(true);
    		zoomCtrl.setIsZoomOutEnabled(true);
    	}
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	changeBackImage(R.drawable.search_arrow_left);
    	setNextBtnText(R.string.btn_save);

		mDownloadImage = new DownloadImage(3);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		zoomViewLayout = (RelativeLayout) findViewById(R.id.zoomViewLayout);

		zoomState = new ImageZoomState();
		zoomListener = new ImageZoomListener();
		// The same zoomState object goes to both the listener and the view, so pans and zooms
		// written by one are drawn by the other after notifyObservers.
		zoomListener.setZoomState(zoomState);

		zoomCtrl = (ZoomControls) findViewById(R.id.zoomCtrl);
		setImageController();

        zoomView = (ImageZoomView) findViewById(R.id.zoomView);
        zoomView.setImageZoomState(zoomState);
        zoomView.setOnTouchListener(zoomListener);

        // The listener also sits on the surrounding layout, so gestures outside the image area
        // still switch pictures or pan.
        zoomViewLayout.setOnTouchListener(zoomListener);
        zoomView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setFullScreen();
			}
		});
        
        // Slides in from 800 px to the left of its place over 800 ms and is used when moving back;
        // animR2L enters from the right and is used when moving forward.
        animL2R = new TranslateAnimation(-800, 0, 0, 0);
        animL2R.setInterpolator(new AccelerateDecelerateInterpolator());
        animL2R.setDuration(800);

        animR2L = new TranslateAnimation(800, 0, 0, 0);
        animR2L.setInterpolator(new AccelerateDecelerateInterpolator());
        animR2L.setDuration(800);

        // The first picture uses the forward slide.
        currAnim = animR2L;

        getImageFromAlbumPrepare();
	}
	
	private void setImageController() {
		zoomCtrl.setOnZoomInClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Each step changes the zoom by 0.25 and the step counter by one; button enabling
				// follows the counter, not the zoom value.
				float z = zoomState.getmZoom() + 0.25f;
 				zoomState.setmZoom(z);
				zoomState.notifyObservers();
				
				ZoomStatus++;
	    		ZoomControlsState();
			}
		});
		zoomCtrl.setOnZoomOutClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				float z = zoomState.getmZoom() - 0.25f;
				zoomState.setmZoom(z);
				zoomState.notifyObservers();
				
				ZoomStatus--;
	    		ZoomControlsState();
			}
		});
	}
	
	/**
	 * Toggles the zoom controls on a tap. While they are INVISIBLE, as during loading, neither
	 * branch matches and nothing changes.
	 */
	private void setFullScreen(){
		if(zoomCtrl != null){
			if(zoomCtrl.getVisibility() == View.VISIBLE){
				zoomCtrl.hide();
			}else if(zoomCtrl.getVisibility() == View.GONE){
				zoomCtrl.show();
			}
		}
	}
	
	public class ImageZoomListener implements View.OnTouchListener{
		private final float SENSIBILITY = 0.8f;
        private float sX01,sY01;
        private float sX,sY;
        float x_temp01=0,y_temp01=0,x_temp02=0,y_temp02=0;
        
        private ImageZoomState mState;
        public void setZoomState(ImageZoomState state){ mState = state; }
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// At zoom exactly 1.0, gestures switch pictures; at any other zoom, they pan the
			// image.
			return (mState.getmZoom()==1.0f)?onTouchScroll(event):onTouchImageMove(v,event);
		}
		
		public boolean onTouchImageMove(View v, MotionEvent event) {
			// result stays false for DOWN and for an UP at the same point as the DOWN. Those
			// events go to the view's own touch handling, which is how a tap reaches its click
			// listener. Moves and all other actions are consumed.
			boolean result = false; 
			float x = v.getWidth();
			float y = v.getHeight();
			int action = event.getAction();
			float mX = event.getX();
			float mY = event.getY();
			switch (action){
				case MotionEvent.ACTION_DOWN:
					sX01 = mX; sY01 = mY;
					sX = mX; sY = mY;
					break;
				case MotionEvent.ACTION_MOVE:
					// Movement is taken as a fraction of the view size and scaled by SENSIBILITY.
					// For example, dragging 100 px right on a 500 px wide view gives dx 0.2 and
					// lowers panX by 0.16. The reference point is updated after each event, so
					// pans add up step by step.
					float dx = (mX - sX)/x;
					float dy = (mY - sY)/y;					
					mState.setmPanX(mState.getmPanX() - dx*SENSIBILITY);
					mState.setmPanY(mState.getmPanY() - dy*SENSIBILITY);
					mState.notifyObservers();
					sX = mX; sY = mY;
					result=true;						
					break;		
				case MotionEvent.ACTION_UP:
					// 抬起位置与按下位置相同时不消费事件
					if(!(event.getX()==sX01 && event.getY()==sY01))
					{
						result=true;
					}
					break;
				default:
					result=true;
					break;
				}
			return result;
		}	
		/**
		 * Decides only on UP by comparing the start and end x; any nonzero difference, even one
		 * pixel, counts as a swipe. Leftward movement (start x greater) shows the next picture,
		 * rightward the previous one. It always returns true, so at zoom 1.0 taps are consumed
		 * here and do not toggle the controls.
		 */
		public boolean onTouchScroll(MotionEvent event){
			if(DXLogUtil.DEBUG){
			    DXLogUtil.e("-------------");
			}
			float x = event.getX();
			float y = event.getY();
			
			switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:
					 x_temp01 = x;
					 y_temp01 = y;
					break;
				case MotionEvent.ACTION_UP:
					x_temp02 = x;
					y_temp02 = y;
					// A DOWN at x or y exactly 0 counts as no recorded start, and the swipe is
					// ignored. The start values are not cleared after UP.
					if (x_temp01 != 0 && y_temp01 != 0){
						if (x_temp01 > x_temp02){
							if(DXLogUtil.DEBUG){
							    DXLogUtil.e("向左");
							}
							showNextPicture();
						}
						if (x_temp01 < x_temp02){
							if(DXLogUtil.DEBUG){
							    DXLogUtil.e("向右");							
							}
							showPrevPicture();
						}
					}
					break;
				default:
					break;
			}
			return true;
		}
	}

	public void showNextPicture(){
 		// The direction is set even at the last picture. In that case nothing loads, and the
 		// animation waits for the next load.
 		currAnim = animR2L;
 		if(imageCurrentPosition < imageList.size()-1) {
 			imageCurrentPosition++;
 			getImageFromAlbumPrepare();
		}
	}

	public void showPrevPicture(){
		currAnim = animL2R;
		if(imageCurrentPosition > 0) {
			imageCurrentPosition--;
			getImageFromAlbumPrepare();
		}
	}

	public void getImageFromAlbum(){

		// imageCurrentPosition, including the value taken from the intent, must be a valid index
		// into imageList, or get throws IndexOutOfBoundsException.
		imageUrl = imageList.get(imageCurrentPosition);

        //加载bitmap
		mDownloadImage.addTask(imageUrl, zoomView, new DownloadImage.ImageCallback() {
			
			@Override
			public void imageLoaded(Bitmap imageBitmap,
					DownloadImageUtil callBackTag) {
				// A null bitmap leaves the progress bar and placeholder showing.
				if(imageBitmap != null)
           			setImage(imageBitmap);
			}
			
			@Override
			public void imageLoaded(Bitmap bitmap, String imageUrl) {
				
			}
		}, null);
		mDownloadImage.doTask();
	}

	public void setImage(Bitmap IMG) {
		zoomView.setImageBitmap(IMG);
		// currAnim was picked by the swipe that led here, so the picture slides in from the side
		// that matches the swipe direction.
		zoomView.startAnimation(currAnim);
		progressBar.setVisibility(View.INVISIBLE);
		zoomCtrl.setVisibility(View.VISIBLE);
		zoomView.setVisibility(View.VISIBLE);
	}

	public void getImageFromAlbumPrepare(){
		// Zoom state and step counter are reset first, so each picture starts unzoomed with swipe
		// navigation active; the controls stay hidden until setImage.
		ZoomStatus = 0;
		ZoomControlsState();
	
		zoomState.reset();
		progressBar.setVisibility(View.VISIBLE);
		zoomCtrl.setVisibility(View.INVISIBLE);
		zoomView.setVisibility(View.VISIBLE);
		
		zoomView.setImageBitmap(ImageUtil.readDrawableBitmap(this, R.drawable.jindu));
		
		refreshTitleText();
		getImageFromAlbum();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes touches that reach the activity itself.
		return true;
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next()
	{
        try{
        	ImageFileCache fileCache = new ImageFileCache();
            // Saves only the copy already in the file cache for the current URL. If it is not
            // cached yet, for example while still downloading, a toast is shown instead.
            if(!StringUtils.isEmpty(imageUrl)){
                Bitmap bitmap = fileCache.getImage(imageUrl);
                if(bitmap != null){
                	saveBmpToSd(bitmap, imageUrl);
                }else{
                	DXUtils.showToast(getApplicationContext(), "SD卡不存在或者图片还没有下载完成!");
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
	}
	
    /**
     * 保存图片到本地
     * @param bitmap
     * @param imageUrl
     */
    private void saveBmpToSd(Bitmap bitmap, String imageUrl) {
        try{
        	// The file name is the current time in milliseconds plus .jpg, inside
        	// FileConstants.SAVE_FILE_PATH_DIRECTORY, written at JPEG quality 100. Any exception,
        	// such as a missing directory, is caught and only printed.
        	mFilePath = new File(FileConstants.SAVE_FILE_PATH_DIRECTORY, System.currentTimeMillis() + ".jpg");
            mFilePath.createNewFile();
            FileOutputStream fos = new FileOutputStream(mFilePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            DXUtils.showToast(getApplicationContext(), "保存位置：" + FileConstants.SAVE_FILE_PATH_DIRECTORY);
        }catch (Exception e) {
			e.printStackTrace();
		}
    }

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.image_zoom_layout, null);
	}

	@Override
	protected void setCurrentFlag() {
		super.setCurrentFlag();
		initData();
	}
	
	/**
	 * Fills imageList from the first source present, in this order: the single URL extra, the
	 * message list, the KEY_LIST_IMAGE_URL list read as ImageUrl, that same key read as DXImage,
	 * then the hotel list. The list casts are unchecked, so element types are checked only when a
	 * loop reads them.
	 */
	private void initData(){
		String imageUrl = getIntent().getStringExtra(PeripheryConstants.KEY_IMAGEURI);
		
		//会话
		ArrayList<DXMessage> messageImageList = null;
		if(getIntent().getSerializableExtra(PeripheryConstants.KEY_LIST_MESSAGE_IMAGE_URL) != null){
			messageImageList = (ArrayList<DXMessage>) getIntent().getSerializableExtra(PeripheryConstants.KEY_LIST_MESSAGE_IMAGE_URL);
		}
		
		//商家图片
		ArrayList<DXImage> hotelImageList = null;
		if(getIntent().getSerializableExtra(PeripheryConstants.KEY_LIST_HOTEL_IMAGE_URL) != null){
			hotelImageList = (ArrayList<DXImage>) getIntent().getSerializableExtra(PeripheryConstants.KEY_LIST_HOTEL_IMAGE_URL);
		}
		
		//优惠
		ArrayList<ImageUrl> imageUrlList = (ArrayList<ImageUrl>) getIntent().getSerializableExtra(PeripheryConstants.KEY_LIST_IMAGE_URL);
		
		imageCurrentPosition = getIntent().getIntExtra(PeripheryConstants.KEY_CURRENT_POSITION, 0);
		
		ArrayList<DXImage> hotelImageUrlList = (ArrayList<DXImage>) getIntent().getSerializableExtra(PeripheryConstants.KEY_LIST_IMAGE_URL);

		if(!TextUtils.isEmpty(imageUrl)){
			imageList.add(imageUrl);
			imageAllNumber = 1;
		}else {
			if(messageImageList != null){
				for(DXMessage dxMessage : messageImageList){
					String url;
					// A message's ImageUrl is preferred and its plain image field is the fallback;
					// a null from either is still added.
					ImageUrl imaUrl = dxMessage.getImageUrl();
					if(imaUrl != null){
						url = imaUrl.getImageUrl();
					}else {
						url = dxMessage.getImage();
					}
					imageList.add(url);
				}
				
				imageAllNumber = messageImageList.size();
				
			}else if(imageUrlList != null){
				for(ImageUrl mImageUrl : imageUrlList){
					imageList.add(mImageUrl.getImageUrl());
				}
				
				imageAllNumber = imageUrlList.size();
				
			}else if(hotelImageUrlList != null){
				for(DXImage url : hotelImageUrlList)
					imageList.add(url.getImage());
				
				imageAllNumber = hotelImageUrlList.size();

			}else if(hotelImageList != null){
				for(DXImage url : hotelImageList)
					imageList.add(url.getImage());
				
				imageAllNumber = hotelImageList.size();
			}
		}
	}

	public void refreshTitleText(){
		String tag = getIntent().getStringExtra("from");
		// The title shows position and count, so index 2 of 10 gives 3/10; it is blank when opened
		// with that from tag.
		if(tag != null && tag.equals("PrivilageDetailsActivitty")){
			
			setTopTitle("");
			
		}else{
			setTopTitle((imageCurrentPosition + 1) + "/" + imageAllNumber);
		}
	}

}
