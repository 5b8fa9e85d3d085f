/*
 * Checks the home search form and where it leads: city and district pickers, calendar dates, the
 * hotel list with counts, sorting and filters, and the address search used when a name matches no
 * hotel. Each test starts from startToHotelTab. The list loads on the app's own thread, so every
 * screen change is followed by waitFor or waitForText before the screen is read. The stub server's
 * data fixes counts such as 共4家 and the order of hotels, so the assertions are tied to that data.
 */
package com.gardavik.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.ui.CitySelectActivity;
import com.gardavik.ui.hotel.AdminRegionActivity;
import com.gardavik.ui.hotel.HotelFilterActivity;
import com.gardavik.ui.hotel.SubHotelActivity;
import com.gardavik.ui.hotel.SubHotelAddressActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * 查找酒店：首页的查询表单（城市、城区、日期、酒店名称）-> 酒店列表（排序、筛选）、地址搜索
 */
public class FindHotelsTest extends HotelSearchTestBase {

	/** 选城市、城区、入住离店日期查找；再换成不限城区按酒店名称查找 */
	@Test
	public void searchByCityDistrictDatesAndName() {
		startToHotelTab();
		assertEquals("上海", text("city_textview"));

		app.click("#rzcs");
		assertTrue(app.current() instanceof CitySelectActivity);
		// 右侧字母条（# A … Z 竖排）：按在“#”上滑到“H”，列表跳到杭州一节；按“#”回到顶部；
		// 按“A”（没有城市）跳到其后的“B”一节
		ListView cities = (ListView) app.find("#alphabet_list_view");
		// The bar is taken as 27 equal slots, # and then A to Z, 10 px in from the right edge; the
		// centre of slot n is letter × (n + 0.5).
		float bar = cities.getWidth() - 10, letter = cities.getHeight() / 27f;
		assertFalse(rows(cities), rows(cities).contains("杭州"));
		// Dragging from the centre of # (slot 0) to letter × 8.5, the centre of slot 8, ends on H.
		app.drag(cities, bar, letter / 2, bar, letter * 8.5f);
		assertTrue(rows(cities), rows(cities).contains("|H 杭州|"));
		// A drag that starts and ends at the same point acts as a press on # alone.
		app.drag(cities, bar, letter / 2, bar, letter / 2);
		assertTrue(rows(cities), rows(cities).startsWith("|GPS定位城市 上海|"));
		// letter × 1.5 is the centre of slot 1, A; with no A cities the list lands on B, and the
		// GPS row has scrolled away.
		app.drag(cities, bar, letter * 1.5f, bar, letter * 1.5f);
		assertTrue(rows(cities), rows(cities).contains("|B 北京|") && !rows(cities).contains("GPS"));
		app.click("北京");
		assertEquals("北京", text("city_textview"));
		app.click("#hotel_pos");
		assertTrue(app.current() instanceof AdminRegionActivity);
		// Item 1 is the first district; item 0 is the no-limit entry, as the second search shows.
		app.item("#admin_region_list", 1);
		assertEquals("东城区", text("hotel_poi_textview"));

		// Check-in five days and check-out seven days after the app's today give the two nights
		// shown as 2 天.
		Calendar in = day(5), out = day(7);
		pickDate("#rzrq", in);
		pickDate("#ldrq", out);
		assertTrue(app.screen(), text("rzrq").startsWith(ymd(in)));
		assertTrue(app.screen(), text("ldrq").startsWith(ymd(out)));
		assertEquals("2 天", text("days_in"));

		// The list header must repeat the city and both dates from the form, and the count text
		// marks the end of loading.
		app.click("#JDZY_check");
		waitFor("酒店列表", () -> app.current() instanceof SubHotelActivity);
		waitForText("共1家");
		assertEquals("北京", text("current_city_text"));
		assertEquals("入住：" + ymd(in), text("in_date_textview"));
		assertEquals("离店：" + ymd(out), text("out_date_textview"));
		assertTrue(app.screen().contains("加达维克快捷酒店(北京王府井店)"));

		// Back returns to the form, and the result below is in Beijing, so the city is kept and
		// only the district and name change for the second search.
		app.back();
		app.click("#hotel_pos");
		app.item("#admin_region_list", 0);
		assertEquals("不限位置", text("hotel_poi_textview"));
		app.type("#search_by_hotelname", "中关村");
		app.click("#JDZY_check");
		waitForText("共1家");
		assertTrue(app.screen().contains("青柚精品酒店(北京中关村店)"));
		assertFalse(app.screen().contains("王府井"));
	}

	/**
	 * 名称没有对应的酒店：服务器给出的地点、或在关键词上再查地址（KML），选地点后列出附近的酒店；
	 * 都查不到时提示搜索结果为空
	 */
	@Test
	public void nameWithoutHotelsSearchesAddresses() {
		startToHotelTab();
		// 服务器随查询结果给出同名地点
		app.type("#search_by_hotelname", "东方明珠");
		app.click("#JDZY_check");
		waitFor("地点列表", () -> app.current() instanceof SubHotelAddressActivity);
		assertTrue(app.screen().contains("上海市浦东新区世纪大道1号"));
		// Picking the place lists hotels near it; the order of the two hotels here is the reverse
		// of the one after picking the church below.
		app.item("#list", 0);
		waitForText("共4家");
		assertTrue(app.screen().indexOf("云栖度假酒店(上海陆家嘴店)") < app.screen().indexOf("青柚精品酒店(上海徐家汇店)"));
		app.back();

		// 酒店在别的城区：列表为空，可在关键词上查地址
		app.click("#hotel_pos");
		// Item 1 limits the search to a district the Xujiahui hotel is not in, so the list comes
		// back empty and offers the keyword address search.
		app.item("#admin_region_list", 1);
		app.type("#search_by_hotelname", "徐家汇");
		app.click("#JDZY_check");
		waitForText("查找更多“徐家汇”相关酒店");
		app.click("#not_more_content_key_textView");
		assertTrue(app.current() instanceof SubHotelAddressActivity);
		assertTrue(app.screen().contains("徐家汇天主教堂"));
		app.click("徐家汇天主教堂");
		waitFor("附近的酒店", () -> app.current() instanceof SubHotelActivity && app.screen().contains("共4家"));
		assertTrue(app.screen().indexOf("青柚精品酒店(上海徐家汇店)") < app.screen().indexOf("云栖度假酒店(上海陆家嘴店)"));
		// 返回到空的列表，再回到首页
		app.back();
		assertTrue(app.screen().contains("查找更多“徐家汇”相关酒店"));
		app.back();
		app.click("#hotel_pos");
		app.item("#admin_region_list", 0);

		// 什么都查不到
		app.type("#search_by_hotelname", "不存在的地方");
		app.click("#JDZY_check");
		waitForText("查找更多“不存在的地方”相关酒店");
		app.click("#not_more_content_key_textView");
		// When neither hotels nor addresses match, the tap only shows a toast and the list screen
		// stays.
		assertEquals("搜索结果为空", ShadowToast.getTextOfLatestToast());
		assertTrue(app.current() instanceof SubHotelActivity);
	}

	/** 列表按价格排序；多品牌的配置里有筛选：按品牌、按价格，最低价高于最高价时提示 */
	@Test
	public void sortAndFilter() {
		// 品牌 0 的登录配置（多品牌）才显示筛选按钮：服务器的设置 stub.appBrand（启动命令的 -Dhost.appBrand=0）
		System.setProperty("stub.appBrand", "0");
		// Cleared in finally, so the setting does not leak into later tests even if start-up
		// fails.
		try {
			startToHotelTab();
		} finally {
			System.clearProperty("stub.appBrand");
		}
		app.click("#JDZY_check");
		waitForText("共4家");
		// 定位城市里的距离带单位：千米以内用米，以上用公里
		assertTrue(app.screen(), app.screen().matches("(?s).*#listview_item_default_hotel_distance 距离 \\d+米\n.*"));
		assertTrue(app.screen(), app.screen().matches("(?s).*#listview_item_default_hotel_distance 距离 \\d+\\.\\d\\d公里\n.*"));
		app.click("#btn_rcentertab");
		// The sort runs on the app's thread, so the order is polled rather than read once.
		waitFor("按价格排序", () -> app.screen().contains("共4家")
				&& app.screen().indexOf("青柚精品酒店(上海徐家汇店)") < app.screen().indexOf("云栖度假酒店(上海陆家嘴店)")
				&& app.screen().indexOf("上海人民广场店") < app.screen().indexOf("青柚精品酒店(上海徐家汇店)"));

		app.click("#btn_hotel_filter");
		assertTrue(app.current() instanceof HotelFilterActivity);
		waitForText("房价范围");
		// 500 over 300 is rejected on the filter screen itself, which stays open.
		app.type("#hotel_filter_min_price", "500");
		app.type("#hotel_filter_max_price", "300");
		app.click("#btn_next");
		assertEquals("最低价不能高于最高价", ShadowToast.getTextOfLatestToast());
		assertTrue(app.current() instanceof HotelFilterActivity);

		// An empty minimum leaves only the 350 ceiling, which keeps two hotels.
		app.type("#hotel_filter_min_price", "");
		app.type("#hotel_filter_max_price", "350");
		app.click("#btn_next");
		waitForText("共2家");
		assertTrue(app.screen().contains("加达维克快捷酒店(上海人民广场店)"));
		assertTrue(app.screen().contains("加达维克快捷酒店(上海南京东路店)"));

		app.click("#btn_hotel_filter");
		waitForText("房价范围");
		// Clearing the maximum and choosing the brand switches the filter from price to brand.
		app.type("#hotel_filter_max_price", "");
		app.click("青柚精品");
		app.click("#btn_next");
		waitForText("共1家");
		assertTrue(app.screen().contains("青柚精品酒店(上海徐家汇店)"));
	}

	/** 评分随酒店存入本地库：再次查找时（服务器不再发酒店信息）仍显示评分，按评分由高到低排序 */
	@Test
	public void ratingsOnSecondSearch() {
		startToHotelTab();
		app.type("#search_by_hotelname", "人民广场");
		app.click("#JDZY_check");
		waitForText("共1家");
		// The newline after the name and after the rating ties each one to the end of its own
		// line.
		assertTrue(app.screen(), app.screen().contains("上海人民广场店)\n") && app.screen().contains(" 评分:4.6\n"));

		app.back();
		app.type("#search_by_hotelname", "");
		app.click("#JDZY_check");
		waitForText("共4家");
		app.click("#btn_righttab");
		// One regex over the dump checks that every rating is shown and that they run from 4.8
		// down to 4.4.
		waitFor("按评分排序", () -> app.screen().matches("(?s).*徐家汇店\\).*评分:4\\.8\n.*陆家嘴店\\).*评分:4\\.7\n"
				+ ".*人民广场店\\).*评分:4\\.6\n.*南京东路店\\).*评分:4\\.4\n.*"));
	}

	/** 城市列表正显示的各行：“索引 城市”（没有索引的行只有城市），行后跟“|” */
	private static String rows(ListView list) {
		// Only the list's current children are read, so rows scrolled away are absent; each adds
		// "index city|", with the index only when visible.
		StringBuilder sb = new StringBuilder("|");
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView index = (TextView) list.getChildAt(i).findViewById(R.id.city_select_list_item_city_index);
			TextView city = (TextView) list.getChildAt(i).findViewById(R.id.city_select_list_item_city);
			sb.append(index.getVisibility() == View.VISIBLE ? index.getText() + " " : "").append(city.getText()).append('|');
		}
		return sb.toString();
	}
}
