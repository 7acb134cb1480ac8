/*
 * Shows a swipeable set of picture URLs passed in the launching intent, with a page counter,
 * favorite and share buttons, and a button that opens FavoriteActivity. onCreate reads the extras,
 * builds the views and hands allUrlList to MyPagerAdpater. GuidePageChangeListener tracks the
 * current URL and, on the last page, builds a request URL and opens a popup grid of further
 * galleries that DataLoadTask loads. Choosing a gallery in that grid, or pressing the popup's next
 * button, appends its URLs to the same allUrlList the pager adapter holds and refreshes it, so the
 * pager grows in place.
 */
package com.kk.beautifulgirl.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.beautifulgirl.R;
import com.kk.beautifulgirl.db.DBUtil;
import com.kk.beautifulgirl.domain.FavoriteInfo;
import com.kk.beautifulgirl.domain.PictureInfo;
import com.kk.beautifulgirl.ui.adapter.GridViewAdapter;
import com.kk.beautifulgirl.util.FileUtils;
import com.kk.beautifulgirl.util.HttpUtil;
import com.kk.beautifulgirl.util.ParamUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

/**
 * 多图片展示页面
 */
public class PageActivity extends Activity implements OnClickListener{
	
	private static final String TAG="PageActivity";
	/**
	 * Galleries offered in the popup grid; starts from the intent extra and is replaced whenever
	 * DataLoadTask returns a non-null list.
	 */
	private ArrayList<PictureInfo> infos=new ArrayList<PictureInfo>();
	private PictureInfo pictureInfo;
	private ImageButton share,download,farvorite,next;
	private TextView text;
	private FavoriteInfo favoriteInfo;
	private DBUtil dbUtil;
	private View popview;
	private String[] allUrl,allUrls;
	/**
	 * Backing list of the pager: MyPagerAdpater keeps this same reference, so appending here and
	 * calling notifyDataSetChanged adds pages.
	 */
	private ArrayList<String> allUrlList=new ArrayList<String>();
	private ImageButton ibPre,ibNext;
	private int currentListPosition=0;
	int count=0;
	private int mPosition;
	/**
	 * URL of the page last selected; stays null until the first page change, so favorite and share
	 * fall back to the first URL in allUrlList.
	 */
	private String currentUrl;
	private boolean flag=false;
	private String url;
	private String deviceId;
    /**
     * Id of the current gallery, parsed as an int when the next-gallery request URL is built; a
     * grid selection replaces it.
     */
    private String pictureId;
    private int cId;
    private PopupWindow popWindow;
	private GridView gvPop;
	private PagerContainer mContainer;
	private ViewPager viewPage;
	private MyPagerAdpater adapter;
	private FinalBitmap finalBitmap;
	private String stringExtra;
	private ProgressBar llProgress;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		
		TelephonyManager telephonyManager =(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		deviceId=telephonyManager.getDeviceId();
		dbUtil=new DBUtil(this);
		
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// allUrls must be read before intiView, which uses its length for the initial "1/N"
		// counter.
		allUrls=bundle.getStringArray("allurl");
		infos=bundle.getParcelableArrayList("infos");
		cId=bundle.getInt("cid");
        pictureInfo=bundle.getParcelable("pictureInfo");
        if(pictureInfo!=null){
        	 pictureId=pictureInfo.getPictureId();
        }
        finalBitmap = FinalBitmap.create(this);
        intiView();
        ViewPager pager = mContainer.getViewPager();
        if(allUrls!=null){  	
	       	 for(int i=0;i<allUrls.length;i++){
	       		 allUrlList.add(allUrls[i]);
			 }
	        adapter = new MyPagerAdpater(allUrlList);
	        pager.setAdapter(adapter);
	        // An offscreen limit equal to the page count keeps every page instantiated, so all
	        // images start loading at once rather than as the user swipes.
	        pager.setOffscreenPageLimit(adapter.getCount());
        
        }
        pager.setPageMargin(15);
        // With a 15 px margin and unclipped children, neighbouring pages may draw outside the
        // pager's own bounds.
        pager.setClipChildren(false);
        pager.setOnPageChangeListener(new GuidePageChangeListener());
       
	}
	
	/**
	 * 初始化组件
	 */
	private void intiView(){
		 mContainer = (PagerContainer) findViewById(R.id.pager_container);
		 
		 farvorite=(ImageButton) findViewById(R.id.ib_favorite);
		 farvorite.setOnClickListener(this);
		 share=(ImageButton) findViewById(R.id.ib_share1);
		 share.setOnClickListener(this);
		 download=(ImageButton) findViewById(R.id.ib_download);
		 download.setOnClickListener(this);
		 text=(TextView) findViewById(R.id.tv_gallery);
		 text.setText("1/"+(allUrls.length));
		 viewPage=(ViewPager) findViewById(R.id.viewpage);
		 LayoutInflater layoutInflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	     // The popup layout is inflated once and reused by every PopupWindow that popWindowInit
	     // creates; its grid and buttons are looked up here.
	     popview = layoutInflater.inflate(R.layout.more_popwindowindow, null);
         gvPop=(GridView) popview.findViewById(R.id.gv_popwindow);
         ibPre=(ImageButton) popview.findViewById(R.id.ib_pre);
         ibNext=(ImageButton) popview.findViewById(R.id.ib_next);
         
	}
	
/**
 * Starts loading the gallery list from url and shows a full-screen popup over ll_singlepage; each
 * call creates a new PopupWindow, stored in popWindow so the listeners can dismiss it, and
 * re-binds both popup buttons.
 */
public void popWindowInit(String url){
		
	    dataLoad(url,gvPop);
	    popview.setFocusable(true);
        popview.setFocusableInTouchMode(true);      
        popWindow = new PopupWindow(popview, LayoutParams.FILL_PARENT,  LayoutParams.FILL_PARENT);   
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);
        popWindow.setOutsideTouchable(true);    
        popWindow.update();
        // A background drawable is set so the popup can react to outside touches and the back key.
        popWindow.setBackgroundDrawable(new PaintDrawable());
        popWindow.showAtLocation((View) findViewById(R.id.ll_singlepage), Gravity.CENTER, 0, 0);
        ibPre.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try {
					// Injects a back key event through the shell input command; an IOException
					// from starting the process is only logged.
					Runtime.getRuntime().exec("input keyevent "+KeyEvent.KEYCODE_BACK);
				} catch (IOException e) {
					e.printStackTrace();
				}
			
			}
		});
        ibNext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(PageActivity.this, "点击了下一图集按钮", Toast.LENGTH_SHORT).show();
				// count cycles 1, 2, ..., 0, 1, and so on, over the galleries the popup loaded, if any.
				if(infos.isEmpty()){
					return;
				}
				if(count<infos.size()-1){
					count++;
				}else{
					count=0;
				}
				PictureInfo info=infos.get(count);
				String[] allUrl=info.getAllUrl();
				// The chosen gallery's URLs are appended after the current pages, not substituted,
				// so the counter's total grows by allUrl.length.
				for(int i=0;i<allUrl.length;i++){
	       			allUrlList.add(allUrl[i]);
				}				
				 adapter.notifyDataSetChanged();
				 if (popWindow.isShowing()) {
					 	popWindow.dismiss();
				 }
			}
		});
		
	}
	
	/**
	 * Takes a View so it can serve as a click handler; sends the same injected back key as the
	 * popup's previous button.
	 */
	public void backPictures(View view){
		try {
			Runtime.getRuntime().exec("input keyevent "+KeyEvent.KEYCODE_BACK);
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	public void  SharePhoto(String photo){
	    Intent shareIntent = new Intent(Intent.ACTION_SEND);  
	    File file  = new File(photo);  
	    shareIntent.setType("image/*");         
	    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "美女分享");  
	    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));  
	    shareIntent.putExtra(Intent.EXTRA_TEXT, photo);
	    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(photo));
	    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	    shareIntent.putExtra(Intent.EXTRA_TITLE, "美女图处片");      
	    startActivity(Intent.createChooser(shareIntent, "美女图片分享"));  
	}

    /**
     * Fetches and parses the popup's gallery list off the UI thread; onPostExecute then runs on
     * the UI thread, where touching views is allowed.
     */
    class DataLoadTask extends AsyncTask<String, Void, ArrayList<PictureInfo>>{
    	ArrayList<PictureInfo> newInfos;
		@Override
		protected ArrayList<PictureInfo> doInBackground(String... params) {
			 String url=params[0];
			try {
				// If the request throws, null is returned and the popup keeps the galleries it has.
				newInfos=HttpUtil.getPictureInfos(HttpUtil.getStream(url));
			} catch (Exception e) {
				e.printStackTrace();
			} 
			return newInfos;
    }
    @Override
    protected void onPostExecute(ArrayList<PictureInfo> result) {
    	super.onPostExecute(result);
    	if(result!=null){
    		// Replacing infos also changes what ibNext and the grid item click read, since both
    		// look up infos at click time.
    		infos=result;
    		gvPop.setAdapter(new GridViewAdapter(PageActivity.this, infos));
    	}
    }

    }
    
/**
 * Binds the grid to the current infos so it shows something before the download finishes; clicking
 * an item makes that gallery current, appends its URLs to the pager and closes the popup.
 */
public void dataLoad(String url,GridView gv){
		
			 // The download runs in the background; its onPostExecute replaces infos and the
			 // grid's adapter with the loaded list.
			 new DataLoadTask().execute(url);
			 
			GridViewAdapter gv_adapter=new GridViewAdapter(this, infos);
			gv.setAdapter(gv_adapter);
			gv.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes infos, which matches the grid as long as the grid's adapter
					// was built from that same list.
					PictureInfo info=infos.get(position);
					pictureId=info.getPictureId();
					allUrl=info.getAllUrl();
					for(int i=0;i<allUrl.length;i++){
		       			allUrlList.add(allUrl[i]);
					}
					 adapter.notifyDataSetChanged();
					 if (popWindow.isShowing()) {
						 	popWindow.dismiss();
					 }
					    
				}
			});
		
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}
	
	/**
	 * Favorite stores the current URL with the suffix _225_300.jpg in the database, so a URL u is
	 * saved as u_225_300.jpg; share passes the current URL unchanged; the download button opens
	 * FavoriteActivity.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ib_favorite:	
				if(currentUrl==null){
					currentUrl=allUrlList.get(0);
				}
				dbUtil.insert(currentUrl+"_225_300.jpg");
				Toast.makeText(this, "图片收藏成功", Toast.LENGTH_LONG).show();
			break;

		case R.id.ib_share1:
			if(currentUrl==null){
				currentUrl=allUrlList.get(0);
			}
			SharePhoto(currentUrl);
			break;
		case R.id.ib_download:
			Intent intent=new Intent(this,FavoriteActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}
	
	 /**
	  * Only onPageSelected does work; it keeps the counter, mPosition and currentUrl in step with
	  * the pager.
	  */
	 class GuidePageChangeListener implements OnPageChangeListener {  
	        
	        @Override  
	        public void onPageScrollStateChanged(int state) {  

	        }  
	  
	        @Override  
	        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  
	  
	        }  
	  
	        @Override  
	        public void onPageSelected(int position) {  
	        	mPosition=position;
	        	text.setText(position+1+"/"+allUrlList.size());
	        	currentUrl=allUrlList.get(position);
	        	// Reaching the last page triggers the next gallery: with 5 pages, selecting
	        	// position 4 shows "5/5", and since 4+1==5 the request URL is built, with a
	        	// timestamp in seconds, and the popup opens.
	        	if(position+1==allUrlList.size()){
	        		Toast.makeText(PageActivity.this, "亲，滑到了最后一张，将进入下一图集！", Toast.LENGTH_SHORT).show();
	        		url=ParamUtil.urlPath(cId,Integer.parseInt(pictureId), true, 1,
	        				deviceId, 6, System.currentTimeMillis()/1000);
	        		popWindowInit(url);
	        	}
	        }  
	    }
	
	/**
	 * Pager adapter whose pages are ImageViews filled by FinalBitmap from URLs in a list it shares
	 * with the activity.
	 */
	class MyPagerAdpater extends PagerAdapter {
			private ArrayList<String> list;

			public MyPagerAdpater(ArrayList<String> list) {
			   this.list = list;
			}
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(PageActivity.this).inflate(R.layout.gallery_item,null);
			ImageView image = (ImageView) view.findViewById(R.id.iv_gallery_item);
			AnimationDrawable anim=(AnimationDrawable) getResources().getDrawable(R.drawable.loading_anim);
			// FinalBitmap is reconfigured on each page creation: three loader threads, a disk
			// cache under small_image of 1024*1024*10 = 10,485,760 bytes, and image_loading shown
			// until the bitmap arrives.
			finalBitmap.configBitmapLoadThreadSize(3);
			finalBitmap.configDiskCachePath(FileUtils.getImageDirectory("small_image"));
			finalBitmap.configDiskCacheSize(1024 * 1024 * 10);
			finalBitmap.configLoadingImage(R.drawable.image_loading);	
			BitmapDisplayConfig config=new BitmapDisplayConfig();
			Animation animation = image.getAnimation();
			config.setAnimation(animation);		
			finalBitmap.display(image,list.get(position));
			// The inflated view itself is the page key, which is why isViewFromObject compares by
			// identity and destroyItem removes it directly.
			container.addView(view);
			return view;
			}
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
			
			@Override
			public int getCount() {
				// Reads the shared list on each call, so URLs appended by the activity count once
				// notifyDataSetChanged runs.
				return list.size();
			}
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
	}
}
