/*
 * Answers hotel-list pages for one city from memory, so changing a filter or sort needs no new
 * server call. A server response goes through updataSearchData or updataRoomState. Brand and hotel
 * changes are written to the database first, then the city's rows are read back into maps keyed by
 * merchant ID and brand ID. The response's own hotels overlay those rows, deleted ones are
 * dropped, and prices and statuses are applied. getDXSubHotelList walks the stored merchant-ID
 * order, filters by the public fields, sorts, and slices out 20 per page. All public methods
 * synchronize on the instance, so a refresh and a page read never interleave.
 */
package com.gardavik.model;

import com.gardavik.sql.DXDB;
import com.gardavik.sql.HotelBaseInfoRecord;
import com.gardavik.sql.HotelBaseInfoTable;
import com.gardavik.sql.HotelBrandRecord;
import com.gardavik.sql.HotelBrandTable;
import com.gardavik.sql.base.TableRecordBase;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 城市酒店列表数据：酒店和品牌存入数据库（只取服务器的更新部分），一个城市的酒店、品牌和房态缓存于内存，
 * 在本地按城区、品牌、价格筛选，按默认、距离、价格、评分排序并分页。
 */
public class DXHotelListData {
	// 每页条数
	private static final int PAGE_SIZE = 20;
	// 房态 1:有房 2:满房 3:未知
	private static final int STATUS_IDLE = 1;
	private static final int STATUS_BUSY = 2;
	/**
	 * Also given to every hotel loaded only from the database, until a server status list names
	 * it.
	 */
	private static final int STATUS_NOT_READY = 3;

	// 筛选条件：城区ID（0为不限）、品牌ID（null为不限）、价格区间（0为不限）
	public int districtID;
	/**
	 * Entries are compared with String.valueOf of the hotel's int brand ID, so they must be plain
	 * decimal strings such as "12"; a null or empty list means any brand.
	 */
	public ArrayList<String> brandIDselectList;
	/**
	 * Both bounds are checked against the hotel's minimum room price. For example, with min 100
	 * and max 300, a hotel at 150 is kept and one at 350 is dropped; one at 0 (no price yet) is
	 * also dropped because min is set.
	 */
	public int minPrice;
	public int maxPrice;

	// 查询条件
	private int cityID;
	private String hotelName;
	private String lat;
	private String lng;
	private String inDate;
	private String outDate;
	// 计算距离的起点
	private double originLat;
	private double originLng;

	// 城市的酒店，按商户ID
	private HashMap<String, DXHotelBaseInfo> hotels = new HashMap<String, DXHotelBaseInfo>();
	// 品牌，按品牌ID
	private HashMap<Integer, Brand> brands = new HashMap<Integer, Brand>();
	// 搜索结果的商户ID，按服务器的默认顺序
	private ArrayList<Integer> listMerchantID;

	/**
	 * Only the city is known at construction; the query fields stay null and the origin stays at 0
	 * until setSearchParameter runs, so distance sorting is skipped until then.
	 */
	public DXHotelListData(int cityID) {
		this.cityID = cityID;
	}

	/**
	 * 记录查询条件。查询带经纬度时从该点算距离，否则从当前定位算
	 */
	public synchronized void setSearchParameter(int cityID, String hotelName, String lat, String lng,
			String inDate, String outDate, DXCacheApplication cache) {
		this.cityID = cityID;
		this.hotelName = hotelName;
		this.lat = lat;
		this.lng = lng;
		this.inDate = inDate;
		this.outDate = outDate;
		// A missing or unparseable coordinate becomes 0, which the next check treats as absent.
		originLat = toDouble(lat);
		originLng = toDouble(lng);
		DXLocationInfo location = cache.getCurrentLocationInfo();
		// If either coordinate is 0, both are replaced by the current location. With no location
		// the origin stays partly or wholly 0, so distance sorting and distance labels are
		// skipped.
		if ((originLat == 0 || originLng == 0) && location != null) {
			originLat = toDouble(location.getCurrentLat());
			originLng = toDouble(location.getCurrentLog());
		}
	}

	/**
	 * 查询条件相同时可沿用本数据
	 */
	public synchronized boolean isCanUse(int cityID, String hotelName, String lat, String lng,
			String inDate, String outDate) {
		// Strings compare null-safely, so two null hotel names match; the origin and the public
		// filter fields are not part of the comparison.
		return this.cityID == cityID && same(this.hotelName, hotelName) && same(this.lat, lat)
				&& same(this.lng, lng) && same(this.inDate, inDate) && same(this.outDate, outDate);
	}

	/**
	 * 把品牌和酒店的更新写入数据库：新的品牌（并记下品牌更新时间）、新的或改过的酒店（带更新时间）、删除的酒店
	 */
	public synchronized void saveAllDataToDB(DXDB db, DXAllHotelRoomState state, DXPreferences pref) {
		// Brands and the brand update time are written only when the server sent a brand list; a
		// null list leaves the stored update time unchanged.
		if (state.getListBrand() != null) {
			HotelBrandTable brandTable = (HotelBrandTable) db.getTable(DXDB.TABLE_HOTEL_BRAND);
			for (Brand brand : state.getListBrand()) {
				HotelBrandRecord record = new HotelBrandRecord();
				record.actionType = TableRecordBase.INSERT;
				record.id = brand.getId();
				record.name = brand.getName();
				record.image = brand.getImage();
				record.description = brand.getDescription();
				record.isOnlinePay = brand.isOnlinePay();
				record.isOnlineReservation = brand.isOnlineReservation();
				record.needLoginType = brand.getNeedLoginType();
				record.loginInfo = brand.getLoginInfo();
				brandTable.getItems().add(record);
			}
			brandTable.writeWithDB(db);
			pref.setHotelBrandupdatatime(state.getBrandUpdateTime());
		}
		DXUpdatePage updatePage = state.getUpdatePage();
		// Hotel rows are written only when there is an update page, because each row takes that
		// page's update time. A hotel list without a page is not stored, but it still enters
		// memory in updataRoomState.
		if (updatePage != null) {
			HotelBaseInfoTable hotelTable = (HotelBaseInfoTable) db.getTable(DXDB.TABLE_HOTEL_BASE_INFO);
			if (state.getListHotel() != null) {
				for (DXHotelBaseInfo hotel : state.getListHotel()) {
					HotelBaseInfoRecord record = new HotelBaseInfoRecord();
					record.actionType = TableRecordBase.INSERT;
					// IDs that fail to parse are stored as 0.
					record.id = toInt(hotel.getId());
					record.merchantID = toInt(hotel.getMerchantID());
					record.brandID = hotel.getBrandID();
					// The city comes from this object rather than from the hotel, so rows are
					// filed under the city being searched.
					record.cityID = cityID;
					record.districtID = toInt(hotel.getDistrictID());
					record.name = hotel.getName();
					record.address = hotel.getAddress();
					record.businessName = hotel.getBusinessName();
					record.longitude = hotel.getLongitude();
					record.latitude = hotel.getLatitude();
					record.isQPlus = hotel.isQPlus();
					record.updateTime = updatePage.getUpdateTime();
					record.point = hotel.getPointer();
					hotelTable.getItems().add(record);
				}
			}
			// Removed hotels are queued as DELETE records that carry only the ID.
			if (updatePage.getListReduceIDs() != null) {
				for (int id : updatePage.getListReduceIDs()) {
					HotelBaseInfoRecord record = new HotelBaseInfoRecord();
					record.actionType = TableRecordBase.DELETE;
					record.id = id;
					hotelTable.getItems().add(record);
				}
			}
			// A single write covers both the inserts and the deletes queued above.
			hotelTable.writeWithDB(db);
		}
	}

	/**
	 * 用查询结果更新酒店、品牌、房态，并替换搜索结果
	 */
	public synchronized void updataSearchData(DXDB db, DXAllHotelRoomState state, DXCacheApplication cache,
			DXPreferences pref) {
		// Room state must be refreshed first so that the merchant IDs stored next can be found in
		// the hotel map.
		updataRoomState(state, db, pref);
		// The list is kept by reference and replaces the previous results; a null list means no
		// results, so pages come back empty.
		listMerchantID = state.getListMerchantID();
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("酒店列表数据：城市" + cityID + "，酒店" + hotels.size() + "，结果"
					+ (listMerchantID != null ? listMerchantID.size() : 0));
		}
	}

	/**
	 * 保存更新后，由数据库和本次结果得到城市的酒店和品牌，再更新房态和价格
	 */
	public synchronized void updataRoomState(DXAllHotelRoomState state, DXDB db, DXPreferences pref) {
		// Saving first means readFromDB already sees this response's rows. Reading skips hotels
		// already in memory, so the server's copies are put in next to replace them.
		saveAllDataToDB(db, state, pref);
		readFromDB(db);
		if (state.getListHotel() != null) {
			for (DXHotelBaseInfo hotel : state.getListHotel()) {
				// Keyed by merchant ID: a server hotel replaces any earlier object, so its price
				// and status start from the values in the received object until the lists below
				// set them.
				hotels.put(hotel.getMerchantID(), hotel);
			}
		}
		if (state.getListBrand() != null) {
			for (Brand brand : state.getListBrand()) {
				brands.put(brand.getId(), brand);
			}
		}
		// Deleted IDs are matched against each hotel's own ID, not against the merchant-ID map
		// key, and every value is scanned for each ID.
		if (state.getUpdatePage() != null && state.getUpdatePage().getListReduceIDs() != null) {
			for (int id : state.getUpdatePage().getListReduceIDs()) {
				Iterator<DXHotelBaseInfo> it = hotels.values().iterator();
				while (it.hasNext()) {
					if (String.valueOf(id).equals(it.next().getId())) {
						it.remove();
					}
				}
			}
		}
		// The main prices are applied before the extra price lists, so a merchant in both ends
		// with the extra list's values wherever that list has them.
		setPrice(state.getListMerchantID(), state.getListMinPrice(), state.getListMaxPrice());
		setPrice(state.getListExtPriceID(), state.getListExtMinPrice(), state.getListExtMaxPrice());
		// A merchant in several status lists keeps the last one applied, so not-ready beats busy,
		// which beats idle.
		setStatus(state.getListMerchantIDIdle(), STATUS_IDLE);
		setStatus(state.getListMerchantIDBusy(), STATUS_BUSY);
		setStatus(state.getListMerchantIDNotReady(), STATUS_NOT_READY);
	}

	/**
	 * 按筛选条件和排序方式取一页搜索结果，pageID从0开始。
	 * type 0:默认 1:距离 2:价格 3:评分
	 */
	public synchronized DXSubHotelList getDXSubHotelList(int pageID, int type) {
		// Walking the server's merchant order keeps the default sort; IDs with no hotel in memory,
		// or that fail the filters, are dropped.
		ArrayList<DXHotelBaseInfo> list = new ArrayList<DXHotelBaseInfo>();
		if (listMerchantID != null) {
			for (Integer id : listMerchantID) {
				DXHotelBaseInfo hotel = hotels.get(String.valueOf(id));
				if (hotel != null && isMatch(hotel)) {
					list.add(hotel);
				}
			}
		}
		// Any other type keeps the default order. Collections.sort is stable, so ties in distance,
		// price or score also keep that order.
		if (type == 1) {
			sortByDistance(list, originLat, originLng);
		} else if (type == 2) {
			Collections.sort(list, new Comparator<DXHotelBaseInfo>() {
				public int compare(DXHotelBaseInfo h1, DXHotelBaseInfo h2) {
					return Double.compare(h1.getRoomMinPrice(), h2.getRoomMinPrice());
				}
			});
		} else if (type == 3) {
			Collections.sort(list, new Comparator<DXHotelBaseInfo>() {
				public int compare(DXHotelBaseInfo h1, DXHotelBaseInfo h2) {
					// Comparing h2 before h1 puts the highest score first; a score that does not
					// parse counts as 0.
					return Double.compare(toDouble(h2.getPointer()), toDouble(h1.getPointer()));
				}
			});
		}
		int total = list.size();
		// Example: with 45 hotels, pageID 2 gives from 40 and to 45, so 5 items; pageID 3 or more
		// clamps both to 45 and gives an empty array.
		int from = Math.min(pageID * PAGE_SIZE, total);
		int to = Math.min(from + PAGE_SIZE, total);
		DXSubHotel[] page = new DXSubHotel[to - from];
		for (int i = from; i < to; i++) {
			page[i - from] = toSubHotel(list.get(i), originLat, originLng);
		}
		DXSubHotelList result = new DXSubHotelList();
		result.setTotal(total);
		result.setSize(PAGE_SIZE);
		result.setIndex(pageID);
		// Ceiling division: (45 + 19) / 20 = 3 pages; a total of 0 gives 0 pages.
		result.setTotalPageCount((total + PAGE_SIZE - 1) / PAGE_SIZE);
		result.setHotelList(page);
		return result;
	}

	/**
	 * 取城市中离指定点最近的一页酒店（地图用）
	 */
	public synchronized DXSubHotelList getDXSubHotelListByLatLon(double latitude, double longitude) {
		// Uses every hotel in memory for the city, ignoring the search results and the filters.
		ArrayList<DXHotelBaseInfo> list = new ArrayList<DXHotelBaseInfo>(hotels.values());
		// With either coordinate 0 no sort happens, and the map's iteration order decides which 20
		// hotels are returned.
		sortByDistance(list, latitude, longitude);
		int size = Math.min(PAGE_SIZE, list.size());
		DXSubHotel[] page = new DXSubHotel[size];
		for (int i = 0; i < size; i++) {
			page[i] = toSubHotel(list.get(i), latitude, longitude);
		}
		DXSubHotelList result = new DXSubHotelList();
		// The total is the number returned, at most PAGE_SIZE, so the result always reports a
		// single page.
		result.setTotal(size);
		result.setSize(PAGE_SIZE);
		result.setIndex(0);
		result.setTotalPageCount(1);
		result.setHotelList(page);
		return result;
	}

	// 读入数据库中本城市的酒店和全部品牌，内存中已有的保留
	private void readFromDB(DXDB db) {
		HotelBaseInfoTable hotelTable = (HotelBaseInfoTable) db.getTable(DXDB.TABLE_HOTEL_BASE_INFO);
		// Only this city's hotel rows are requested, while brands are read for all cities.
		hotelTable.readWithDB(db, cityID);
		for (TableRecordBase item : hotelTable.getItems()) {
			HotelBaseInfoRecord record = (HotelBaseInfoRecord) item;
			String merchantID = String.valueOf(record.merchantID);
			// Hotels already in memory win over the database copy, so they keep their prices and
			// statuses from earlier responses.
			if (!hotels.containsKey(merchantID)) {
				DXHotelBaseInfo hotel = new DXHotelBaseInfo();
				hotel.setId(String.valueOf(record.id));
				hotel.setMerchantID(merchantID);
				hotel.setBrandID(record.brandID);
				hotel.setCityID(String.valueOf(record.cityID));
				hotel.setDistrictID(String.valueOf(record.districtID));
				hotel.setName(record.name);
				hotel.setAddress(record.address);
				hotel.setBusinessName(record.businessName);
				hotel.setLongitude(record.longitude);
				hotel.setLatitude(record.latitude);
				hotel.setQPlus(record.isQPlus);
				hotel.setPointer(record.point);
				// 房态以服务器返回的为准
				hotel.setRoomStatus(STATUS_NOT_READY);
				hotels.put(merchantID, hotel);
			}
		}
		HotelBrandTable brandTable = (HotelBrandTable) db.getTable(DXDB.TABLE_HOTEL_BRAND);
		brandTable.readWithDB(db);
		for (TableRecordBase item : brandTable.getItems()) {
			HotelBrandRecord record = (HotelBrandRecord) item;
			// Brands already in memory likewise keep their current object.
			if (!brands.containsKey(record.id)) {
				Brand brand = new Brand();
				brand.setId(record.id);
				brand.setName(record.name);
				brand.setImage(record.image);
				brand.setDescription(record.description);
				brand.setOnlinePay(record.isOnlinePay);
				brand.setOnlineReservation(record.isOnlineReservation);
				brand.setNeedLoginType(record.needLoginType);
				brand.setLoginInfo(record.loginInfo);
				brands.put(record.id, brand);
			}
		}
	}

	// 商户ID与价格列表按位置对应
	private void setPrice(ArrayList<Integer> ids, ArrayList<Double> minPrices, ArrayList<Double> maxPrices) {
		if (ids == null) {
			return;
		}
		// Example: IDs [101, 102, 103] with minimums [88.0, 120.0] set 101 to 88.0 and 102 to
		// 120.0, and leave 103 as it was; a shorter price list never throws.
		for (int i = 0; i < ids.size(); i++) {
			DXHotelBaseInfo hotel = hotels.get(String.valueOf(ids.get(i)));
			// IDs with no hotel in memory are skipped without error.
			if (hotel == null) {
				continue;
			}
			if (minPrices != null && i < minPrices.size()) {
				hotel.setRoomMinPrice(minPrices.get(i));
			}
			if (maxPrices != null && i < maxPrices.size()) {
				hotel.setRoomMaxPrice(maxPrices.get(i));
			}
		}
	}

	/**
	 * Overwrites the status of each known merchant; unknown IDs and a null list change nothing.
	 */
	private void setStatus(ArrayList<Integer> ids, int status) {
		if (ids == null) {
			return;
		}
		for (Integer id : ids) {
			DXHotelBaseInfo hotel = hotels.get(String.valueOf(id));
			if (hotel != null) {
				hotel.setRoomStatus(status);
			}
		}
	}

	private boolean isMatch(DXHotelBaseInfo hotel) {
		// District 0 means any district; otherwise the ID is compared as a decimal string with the
		// hotel's district ID.
		if (districtID != 0 && !String.valueOf(districtID).equals(hotel.getDistrictID())) {
			return false;
		}
		if (brandIDselectList != null && brandIDselectList.size() > 0
				&& !brandIDselectList.contains(String.valueOf(hotel.getBrandID()))) {
			return false;
		}
		// The negated comparison means a NaN price also fails. A price of 0 fails whenever a
		// minimum is set, but passes when only a maximum is set.
		if (minPrice > 0 && !(hotel.getRoomMinPrice() >= minPrice)) {
			return false;
		}
		if (maxPrice > 0 && !(hotel.getRoomMinPrice() <= maxPrice)) {
			return false;
		}
		return true;
	}

	// 由近到远，无坐标的排在最后
	private void sortByDistance(ArrayList<DXHotelBaseInfo> list, final double latitude, final double longitude) {
		// Without an origin, the list keeps its current order.
		if (latitude == 0 || longitude == 0) {
			return;
		}
		Collections.sort(list, new Comparator<DXHotelBaseInfo>() {
			public int compare(DXHotelBaseInfo h1, DXHotelBaseInfo h2) {
				// Distances are recomputed on every comparison rather than cached.
				return Double.compare(distance(h1, latitude, longitude), distance(h2, latitude, longitude));
			}
		});
	}

	private double distance(DXHotelBaseInfo hotel, double latitude, double longitude) {
		// Both coordinates must be above 0 to count, so a hotel at 0 or at a negative latitude or
		// longitude is treated as having no coordinates and gets Double.MAX_VALUE, which sorts it
		// last.
		if (!(hotel.getLatitude() > 0 && hotel.getLongitude() > 0)) {
			return Double.MAX_VALUE;
		}
		return DXUtils.getDistance(latitude, longitude, hotel.getLatitude(), hotel.getLongitude());
	}

	// 转为列表用的酒店，距离以米为单位
	private DXSubHotel toSubHotel(DXHotelBaseInfo info, double latitude, double longitude) {
		// The converter's result gets its max price and brand set here; the brand is looked up
		// with the int ID boxed to the Integer key, giving null if unknown.
		DXSubHotel hotel = DXUtils.DXHotelBaseInfo2DXSubHotel(info);
		hotel.setRoomMaxPrice(info.getRoomMaxPrice());
		hotel.setBrand(brands.get(info.getBrandID()));
		double d = distance(info, latitude, longitude);
		// The distance is set only when both the origin and the hotel's coordinates are known,
		// truncated toward zero (1234.7 becomes "1234"); otherwise whatever the converter set
		// remains.
		if (latitude != 0 && longitude != 0 && d != Double.MAX_VALUE) {
			hotel.setDistance(String.valueOf((int) d));
		}
		return hotel;
	}

	private static int toInt(String s) {
		// Any failure, including a null input, gives 0, so a bad ID becomes 0 instead of throwing.
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private static double toDouble(String s) {
		// Null or unparseable text gives 0, which callers treat as a missing coordinate or score.
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private static boolean same(String s1, String s2) {
		return s1 == null ? s2 == null : s1.equals(s2);
	}
}
