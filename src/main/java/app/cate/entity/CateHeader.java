/*
 * Plain mutable holder for one category row's id, name, user type, level, order, parent id and
 * label, with public fields and an all-field constructor that copies each argument unchanged.
 */
package app.cate.entity;

public class CateHeader {
	public String cateId;
	public String cateName;
	public Integer cateUserType;
	public Integer cateLevel;
	public Integer cateOrder;
	public String cateParentId;
	public String label;

	public CateHeader() {
	}

	public CateHeader(String cateId, String cateName, Integer cateUserType,
					  Integer cateLevel, Integer cateOrder, String cateParentId,
					  String label) {
		this.cateId = cateId;
		this.cateName = cateName;
		this.cateUserType = cateUserType;
		this.cateLevel = cateLevel;
		this.cateOrder = cateOrder;
		this.cateParentId = cateParentId;
		this.label = label;
	}
}
