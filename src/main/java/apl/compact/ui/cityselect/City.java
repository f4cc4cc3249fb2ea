/*
 * Holds one administrative region as a serializable value: its name, a spelling key, its full
 * hierarchical name, its code, its parent's code and a region type. The five-argument constructor
 * derives the spelling key itself from the name through PingYinUtil.getPingYin, while the
 * two-argument one takes it as given. DBHelper builds these from rows of its Map table.
 */
package apl.compact.ui.cityselect;

import java.io.Serializable;
import com.tormevik.android.bumblebee.app.ui.cityselect.PingYinUtil;

public class City implements Serializable{
	/**
	 * 地区实体类
	 */
	private static final long serialVersionUID = 4382831722631411256L;

	// 行政区名称 省市县
	private String RegName;
	
	// 行政区拼音
	private String	pinyi;
	
	// 行政区 完整 层级结构名称
	private String detailsName;
	
	// 行政区编号
	private String Code;
	
	// 行政区父类编号
	private String ParentCode;

	//	行政区类型
	private int RegionType;	
	
	
	/**
	 * Leaves every string null and RegionType 0; DBHelper's lookups return such an object when no
	 * row matches, so a null getCode() marks "not found".
	 */
	public City() {
		
	}
	/**
	 * Only the name and spelling key are set; the other strings stay null and RegionType stays 0.
	 */
	public City(String RegName,String pinyi) {
	
		this.RegName = RegName;
		this.pinyi = pinyi;
	}
	
	public City(String RegName, String detailsName,String Code,
			String ParentCode,int RegionType){
		this.RegName = RegName;
		// Computed here so callers never pass it; a later setRegName does not refresh it.
		this.pinyi = PingYinUtil.getPingYin(RegName);
		this.detailsName = detailsName;
		this.Code = Code;
		this.ParentCode = ParentCode;
		this.RegionType = RegionType;
	}

	
	public String getRegName() {
		return RegName;
	}

	public void setRegName(String regName) {
		RegName = regName;
	}

	public String getPinyi() {
		return pinyi;
	}

	public void setPinyi(String pinyi) {
		this.pinyi = pinyi;
	}
	
	public String getDetailsName() {
		return detailsName;
	}

	public void setDetailsName(String detailsName) {
		this.detailsName = detailsName;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getParentCode() {
		return ParentCode;
	}

	public void setParentCode(String parentCode) {
		ParentCode = parentCode;
	}

	public int getRegionType() {
		return RegionType;
	}

	public void setRegionType(int regionType) {
		RegionType = regionType;
	}
	@Override
	public String toString() {
		return "City [RegName=" + RegName + ", pinyi=" + pinyi
				+ ", detailsName=" + detailsName + ", Code=" + Code
				+ ", ParentCode=" + ParentCode + ", RegionType=" + RegionType
				+ "]";
	}
}
