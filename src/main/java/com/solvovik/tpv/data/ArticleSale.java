/*
 * Value holder for one article's sales figures in a closed shift. The constructor sets it once and
 * getters read it. It has no setters, so an instance never changes after it is built. getName,
 * getUnits and getTotal return the same fields as getArticleDescription, getSalesCount and
 * getTotalSale, so code using either set of names sees the same values.
 */
package com.solvovik.tpv.data;

/**
 * One Resumen_Articulos row: sales of an article in a closed shift.
 */
public class ArticleSale {
	private int id;
	private int shiftClosingId;
	private int dayClosingId;
	private int articleId;
	private int salesCount;
	private int salePrice;
	private int costPrice;
	private int totalSale;
	private int familyId;
	private String shiftClosingDescription;
	private String articleDescription;
	private String familyDescription;
	private long dayClosingDate;

	/**
	 * The nine int parameters sit next to each other. Swapping two of them still compiles, so
	 * callers must keep exactly this order.
	 */
	public ArticleSale(int id, int shiftClosingId, int dayClosingId, int articleId, int salesCount, int salePrice, int costPrice, int totalSale, int familyId, String shiftClosingDescription, String articleDescription, String familyDescription, long dayClosingDate) {
		this.id = id;
		this.shiftClosingId = shiftClosingId;
		this.dayClosingId = dayClosingId;
		this.articleId = articleId;
		this.salesCount = salesCount;
		this.salePrice = salePrice;
		this.costPrice = costPrice;
		this.totalSale = totalSale;
		this.familyId = familyId;
		this.shiftClosingDescription = shiftClosingDescription;
		this.articleDescription = articleDescription;
		this.familyDescription = familyDescription;
		this.dayClosingDate = dayClosingDate;
	}

	public int getShiftClosingId() { return shiftClosingId; }
	public int getDayClosingId() { return dayClosingId; }
	public int getArticleId() { return articleId; }
	public int getSalesCount() { return salesCount; }
	public int getSalePrice() { return salePrice; }
	public int getCostPrice() { return costPrice; }
	public int getTotalSale() { return totalSale; }
	public int getFamilyId() { return familyId; }
	public String getShiftClosingDescription() { return shiftClosingDescription; }
	public String getArticleDescription() { return articleDescription; }
	public String getFamilyDescription() { return familyDescription; }
	public long getDayClosingDate() { return dayClosingDate; }
	/**
	 * These are aliases for report code. They add no logic and no conversion.
	 */
	public String getName() { return articleDescription; }
	public int getUnits() { return salesCount; }
	public int getTotal() { return totalSale; }
}
