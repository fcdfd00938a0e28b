package com.solvovik.tpv.data;

/**
 * One Tamanyos row: an article offered as a size of another.
 */
public class ArticleSize {
	private int id;
	private int articleId;
	private int sizeId;

	public ArticleSize(int id, int articleId, int sizeId) {
		this.id = id;
		this.articleId = articleId;
		this.sizeId = sizeId;
	}

	public int getArticleId() { return articleId; }
	public int getSizeId() { return sizeId; }
}
