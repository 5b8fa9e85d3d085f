/*
 * Shows a searchable, alphabetically indexed list of cities handed in through the launching
 * Intent, and returns the city the user taps as the activity result. onCreate calls refreshData,
 * which reads the extras and builds the display list through getCityListData. That list has an
 * optional GPS city on top, then recommended cities, then cities grouped by first pinyin letter.
 * The same step fills alphaIndexer with header positions for the AlphabetListView. The adapter,
 * the search box watcher and the click handler all share the `list` field, which the watcher
 * clears and refills on every edit.
 */
package com.gardavik.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXCityList;
import com.gardavik.ui.widget.AlphabetListView;
import com.gardavik.util.DXLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 城市选择，传递的参数Pos_Type=5<br>
 * Extra里面的参数：<br>
 * CitySelectActivity.DXCITY_KEY <br>
 * CitySelectActivity.CITY_LIST_KEY <br>
 * CitySelectActivity.CTIY_LIST_RECOMMEND_TYPE <br>
 */
public class CitySelectActivity extends DXActivity {
	// 定义常量
	public static final String MAP_KEY = "city_list_item";
	public static final String MAP_INDEX = "city_list_index";
	public static final String DXCITY_KEY = "DXCity";
	public static final String CITY_LIST_KEY = "citylist"; 
	public static final String CTIY_LIST_RECOMMEND_TYPE = "recommend";
	/** 启动地址选择页面时，isHotel的Key值 */
	public static final String KEY_ISHOTEL = "isHotel"; 
	
	/**
	 * Not used within this class; incoming results are handled by onActivityResult, which only
	 * acts on RESULT_OK_CODE.
	 */
	public static final int CTIY_SELECT_REQUEST_CODE = 5;
	
	private EditText filterEdit;
	private AlphabetListView listView;
	private int recommendType = 0;
	private boolean isHotel; 
	private final int RESULT_OK_CODE = 12;  // 用于规范startActivityForResult

	private DXCityList cityList_dx = null;
	private ArrayList<DXCity> list = new ArrayList<DXCity>();
	/**
	 * Set by refreshData whenever the cache holds a city, which getCityListData then places at
	 * position 0.
	 */
	public boolean isFirstItemGPS = false;
	// 比较器
	public static Comparator<DXCity> comparator=  new Comparator<DXCity>(){      //产生排序比较器  
        public int compare(DXCity city1,DXCity city2){  
			String pinyin1 = city1.getPinyin().toUpperCase() ;
			String pinyin2 = city2.getPinyin().toUpperCase() ;
             // 按照字母排序
    		return pinyin1.compareTo(pinyin2); 
        }  
    };
	ArrayList<DXCity> mCities = null;
	/**
	 * Maps each header name (a letter, 热门城市 or GPS定位城市) to its row position, filled by
	 * getCityListData and handed to the list view for jumping.
	 */
	private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
	      
    	setTopTitle(R.string.str_select_city);
        changeBackImage(R.drawable.search_arrow_left);
        mIsBackable = true;
        hideNextBtn();
        
        // Must run before setAlphabetIndex and setAdapter so that alphaIndexer and list already
        // hold the built data.
        refreshData();
        listView = (AlphabetListView) findViewById(R.id.alphabet_list_view);
		myAdapter adapter =  new myAdapter();
        listView.setAlphabetIndex(alphaIndexer);
        listView.setAdapter(adapter) ;
        listView.setOnItemClickListener(new AlphabetListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				getIntent().getStringExtra("from");
				Bundle b = new Bundle();
				
				// position indexes the current `list`, which may be a filtered subset, so the
				// tapped row maps directly to list.get(position).
				if (list != null && list.get(position) != null && list.size() > 0) {
					DXCity select_item = list.get(position);
					if (DXLogUtil.DEBUG) {
						DXLogUtil.w("指定城市："+select_item.getName()+", lat "+select_item.getLatitude()+", log "+select_item.getLongitude()+", id "+select_item.getId());
					}
                    // The city goes into the result only when it has a name; otherwise the caller
                    // receives only pos_type 5.
                    if (select_item != null && select_item.getName() != null) {
                    	b.putSerializable(DXCITY_KEY, select_item);
                    }
				}
				Intent intent = new Intent();
				b.putInt("pos_type", 5);
				intent.putExtras(b);
			    if(list!=null)
			    {
					// Clearing empties the list the adapter reads from before the activity closes.
					list.clear();
			    }
				setResult(Activity.RESULT_OK, intent);
				finish();
				hideSoftInput();

			}
		});
		
        filterEdit = ((EditText) findViewById(R.id.edit_city_search));
        filterEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				}

			@Override
			public void afterTextChanged(Editable s) {
                // 这里处理检索功能
                String txt = s.toString().toLowerCase();
                // Rebuilds the shared list in place from mCities, so the adapter sees the result
                // after notifyDataSetChanged without being replaced.
                if (list != null) {
                	list.clear();
                	if (mCities == null || mCities.size()<=0 ) {
                		return;
                	}
                	        for (DXCity city : mCities) {
	                        String pinyin = city.getPinyin();
	                        String name = city.getName();
	                        // txt is already lower-cased, so the first two checks are the same;
	                        // together with the upper-case check they match pinyin stored in
	                        // either case, while name matches any substring. Example: "bei"
	                        // matches pinyin "beijing" and "BEIJING".
	                        if (pinyin.startsWith(txt)
	                                || pinyin.startsWith(txt.toLowerCase())
	                                || pinyin.startsWith(txt.toUpperCase())
	                                || name.indexOf(txt) != -1) {
                                    if ( DXLogUtil.DEBUG) {
                                    	DXLogUtil.w("过滤："+pinyin+"  "+name);
                                    }
	                        	list.add(city);
	                        }
                    }
                    // Empty text would match every raw city without headers, so the full indexed
                    // list with GPS and recommended sections is rebuilt instead.
                    if ("".equals(txt)) {
                       list = getCityListData(mCities, recommendType,
 				   			cache.getCity());
                     }
					adapter.notifyDataSetChanged();
                }
                
                

			}
		});
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful result is forwarded only for request code RESULT_OK_CODE; any other
		// successful request leaves the activity open, while any non-OK result closes it without
		// setting a result.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case RESULT_OK_CODE:
			    if(list!=null){
			    	list.clear();
			    }
				setResult(Activity.RESULT_OK, data);
				finish();
				break;
			}
		} else {
		    if(list!=null){
		    	list.clear();
		    }
			finish();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void back() {
		// The keyboard opened by the search box is hidden before the activity closes.
		hideSoftInput();
		finish();
	}

	@Override
	protected void next() {
	}

	
	@Override
	protected View getCenterView() {
		// Supplies the city_select layout as the page content, which holds the list view and
		// search box looked up in onCreate.
		return inflater.inflate(R.layout.city_select, null);
	}
	
	public void refreshData() {
		DialogInterface.OnClickListener mBuyOnClickListener;
		AlertDialog.Builder builder;
		AlertDialog dialog;
		list.clear();
		//判断是否定位成功
        if(getIntent().hasExtra("isLocationSuccess"))
		{
			 final boolean isLocationSuccess = getIntent().getExtras().getBoolean("isLocationSuccess");
			 if(!isLocationSuccess)
			 {
				 mBuyOnClickListener = new DialogInterface.OnClickListener() {
		  				public void onClick(DialogInterface dialog, int which) {
		  					dialog.dismiss();
		  				}
		  			};

		  			builder = new AlertDialog.Builder(this);
		  			dialog = builder
		  					.setTitle("定位失败")
		  					.setMessage("无法获取当前位置，请选择您所在的城市")
		  					.setPositiveButton("关闭", mBuyOnClickListener)
		  					.create();
		  			dialog.show();
			}
		}

		cityList_dx = (DXCityList) getIntent().getSerializableExtra(CITY_LIST_KEY);
        recommendType = getIntent().getIntExtra(CTIY_LIST_RECOMMEND_TYPE, 0);
    	isHotel = getIntent().getBooleanExtra(KEY_ISHOTEL, false);

		// Without a city list extra, mCities stays null and the recommend filters return empty
		// lists, so only a GPS city, if any, is shown.
		if (cityList_dx != null) {
			mCities = cityList_dx.getCities();
			if (isHotel) {
				mCities = getCityListIsHotel(mCities);
			}
		}
		DXCity GPSCity = cache.getCity();
		if (GPSCity != null) {
            isFirstItemGPS = true;
		}
		list = getCityListData(mCities, recommendType, GPSCity);
	}
	
	/**
	 * @note 取出城市列表中支持酒店业务的城市
	 */
	private ArrayList<DXCity> getCityListIsHotel(ArrayList<DXCity> cities) {
		// Null or empty input is returned as is; otherwise a new list holds only cities whose
		// isHotel is true.
		ArrayList<DXCity> list = cities;
		if (cities != null && cities.size()>0) {
			list = new ArrayList<DXCity>();
			for (DXCity dxCity : cities) {
				if (dxCity.isHotel()) {
					list.add(dxCity);
				}
			}
		}
		return list;
	}

	class myAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The adapter always reads the current `list` field, so reassignments in the text
			// watcher take effect on the next refresh.
			return (list != null) ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (list != null) ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Out-of-range positions or null cities return the recycled view unchanged.
			if (list != null && position < list.size()) {
				DXCity city = list.get(position);
				if (city == null) return convertView;
				ViewHolder holder;
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.city_select_list_item, null);
					holder = new ViewHolder();
					holder.cityNameIndex = (TextView)convertView.findViewById(R.id.city_select_list_item_city_index);
					holder.cityName = (TextView) convertView.findViewById(R.id.city_select_list_item_city);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder)convertView.getTag();
				}
				
				holder.cityName.setText(city.getName());
				// The header text above a row is shown only for items built by getIndexItem with a
				// non-empty index name.
				if (!TextUtils.isEmpty(city.getIndexName())) {
					holder.cityNameIndex.setVisibility(View.VISIBLE);	
				    holder.cityNameIndex.setText(city.getIndexName());
				} else {
					holder.cityNameIndex.setVisibility(View.GONE);
				}
			}
			return convertView; 
		}
		
		class ViewHolder{
			public TextView cityName;
			public TextView cityNameIndex;
		}
	}
	

	/**
	 * @note 复制一个  DXCity
	 */
	public static DXCity copyDXCity(DXCity input) {
		// Copies the listed fields but not the index name, so the copy carries no header until
		// getIndexItem is applied.
		DXCity output = new DXCity();
		output.setId(input.getId());
		output.setName(input.getName());
		output.setProvinceID(input.getProvinceID());
		output.setPinyin(input.getPinyin());
		output.setDXRecommend(input.isDXRecommend());
		output.setHotelRecommend(input.isHotelRecommend());
		output.setCityDistricts(input.getCityDistricts());
		output.setLatitude(input.getLatitude());
		output.setLongitude(input.getLongitude());
		output.setHotel(input.isHotel());
		output.setIndex(input.getIndex());
        return output;
    }
	
    /**
     * @note 返回DX推荐城市在前的城市列表
     */
    public ArrayList<DXCity> filterIsDXRecommendList(ArrayList<DXCity> cities){
    	ArrayList<DXCity> RecommendList = new ArrayList<DXCity>();
    	ArrayList<DXCity> ordinaryList = new ArrayList<DXCity>();
    	if(cities!=null){
    	      for (DXCity city :cities) {
    	    	  // Sets each original city's index to its upper-cased first pinyin letter; this
    	    	  // changes the objects in the caller's list.
    	    	  city.setIndex(city.getPinyin().substring(0, 1).toUpperCase());
    	    	  ordinaryList.add(city);
    	      }
    	      for (DXCity city :cities) {
    	    	  if(city.isDXRecommend()){
    	    		  // Recommended cities are copied so that setting the 热门城市 index does not
    	    		  // overwrite the letter index on the originals kept in ordinaryList. Example:
    	    		  // Beijing (recommended), Baoding and Shanghai give [Beijing under 热门城市,
    	    		  // Baoding under B, Beijing, Shanghai under S].
    	    		  DXCity tmp = copyDXCity(city);
    	    		  tmp.setIndex("热门城市");
    	    		  RecommendList.add(tmp);
    	    	  }
    	      }
    	}
        if(RecommendList.size()>0){
		     // Only the first recommended item becomes a header row, so 热门城市 appears once above
		     // the group.
		     RecommendList.set(0, getIndexItem(RecommendList.get(0), "热门城市")); //首项作为索引项
        }
        Collections.sort(ordinaryList,comparator);  //普通城市列表按字母排序
        if(ordinaryList.size()>0){
        	ordinaryList = rebuildCityList(ordinaryList);
        }
        RecommendList.addAll(ordinaryList);  //连接两个列表
		return RecommendList;
     
    }
    
    /**
     * @note 返回酒店推荐城市在前的城市列表
     */
    public ArrayList<DXCity> filterIsHotelRecommendList(ArrayList<DXCity> cities){
    	ArrayList<DXCity> RecommendList = new ArrayList<DXCity>();
    	ArrayList<DXCity> ordinaryList = new ArrayList<DXCity>();
    	if(cities!=null){
    	      for (DXCity city :cities) {
                  // Unlike the DX variant, the letter is not upper-cased, and recommended cities
                  // are added without copying. Their 热门城市 index therefore also applies to the same
                  // objects in ordinaryList.
                  city.setIndex(city.getPinyin().substring(0,1));
    	    	  ordinaryList.add(city);
    	    	  if(city.isHotelRecommend()){
    	    		  city.setIndex("热门城市");
    	    		  RecommendList.add(city);
    	    	  }
    	      }
    	}
        if (RecommendList.size() > 0) {
           RecommendList.set(0, getIndexItem(RecommendList.get(0), "热门城市"));  //首项作为索引项
        }
		Collections.sort(ordinaryList, comparator); //普通城市列表按字母排序
		if(ordinaryList.size()>0){
			ordinaryList = rebuildCityList(ordinaryList);
		}
        RecommendList.addAll(ordinaryList);  //连接两个列表
		return RecommendList; //返回连接后的新列表
    }
    
    /**
     * @note 拼装城市列表
     */
    public ArrayList<DXCity> rebuildCityList(ArrayList<DXCity> list){
        ArrayList<DXCity>     buildlist = new ArrayList<DXCity>();
    	// Starting from "0" makes the first city differ from the current letter, so it always gets
    	// a header. Example: sorted an, bei, bj give [an as A header, bei as B header, bj].
    	String index = "0";
		for (DXCity city :list) {
			String first = city.getPinyin().substring(0, 1).toUpperCase();
			if (!first.equals(index)) {
				index = first;
				// The header is the city itself rebuilt with an index name, not an extra row, so
				// the row count stays equal to the input size.
				buildlist.add(getIndexItem(city, index));
			} else {
				buildlist.add(city);
			}
		}
		return buildlist;
    }
    
    /**
     * @note 产生数据源城市列表
     */
	public ArrayList<DXCity> getCityListData(ArrayList<DXCity> cities, int recommendType, DXCity gpsCity) {
       ArrayList<DXCity> list = null;
		// recommendType 0 puts the general recommended cities first, 1 the hotel-recommended ones;
		// any other value adds no cities.
		switch (recommendType) {
		case 0:
			list = filterIsDXRecommendList(cities);
			break;
		case 1:
		    list = filterIsHotelRecommendList(cities);
			break;
		default:
			break;
		}
		if (gpsCity != null) {
			if (list == null) {
				list = new ArrayList<DXCity>();
			}
			gpsCity.setIndex("GPS定位城市");
			// Inserting at 0 shifts every other row down by one, which the indexer loop below
			// accounts for by running afterwards.
			list.add(0, getIndexItem(gpsCity, "GPS定位城市"));
		}
		
		for (int i = 0, size = list.size(); i < size; i++) {
			DXCity dxCity = list.get(i);
			String indexName = dxCity.getIndexName();
			if (!TextUtils.isEmpty(indexName)) {
				// Positions are recorded after the GPS insert. Example: with a GPS city and
				// recommended cities, GPS定位城市 maps to 0 and 热门城市 to 1. A repeated name keeps the
				// last position.
				alphaIndexer.put(indexName, i);
			}
		}
		
		return list;
	}

	/**
	 * @note 生成带索引名的城市项
	 */
	public static DXCity getIndexItem(DXCity city, String name) {
		// Recommend flags, hotel flag and districts are not passed to the constructor, so they are
		// set on the new item afterwards.
		DXCity item = new DXCity(city.getId(), city.getName(), city.getProvinceID(), city.getPinyin(), city.getIndex(), name, city.getLatitude(), city.getLongitude());
		item.setDXRecommend(city.isDXRecommend());
		item.setHotelRecommend(city.isHotelRecommend());
		item.setCityDistricts(city.getCityDistricts());
		item.setHotel(city.isHotel());
		return item;
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases references to the view and the passed-in data once the activity is destroyed.
		listView = null;
		cityList_dx = null;
		if (list != null) {
			list.clear();
			list = null;
		}
	}
	
	/**
	 * @note 隐藏输入法
	 */
	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Skipped when the search box was never found, such as when onCreate did not reach that
		// point.
		if (filterEdit != null) {
			imm.hideSoftInputFromWindow(filterEdit.getApplicationWindowToken(), 0);
		}
	}

    
}
