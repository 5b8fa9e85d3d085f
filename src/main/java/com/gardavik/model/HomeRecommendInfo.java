/*
 * Groups a page of results with landmark and business district data; each is set and read
 * independently and stays null until its setter runs.
 */
package com.gardavik.model;

import com.gardavik.model.page.DXPage;

public class HomeRecommendInfo {
	private DXPage page;
	private LandMarks landMarks;
	private BusinessDistrict businessDistrict;
	
	public DXPage getPage() {
		return page;
	}
	public void setPage(DXPage page) {
		this.page = page;
	}
	public LandMarks getLandMarks() {
		return landMarks;
	}
	public void setLandMarks(LandMarks landMarks) {
		this.landMarks = landMarks;
	}
	public BusinessDistrict getBusinessDistrict() {
		return businessDistrict;
	}
	public void setBusinessDistrict(BusinessDistrict businessDistrict) {
		this.businessDistrict = businessDistrict;
	}
	
}
