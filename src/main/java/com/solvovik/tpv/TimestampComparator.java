package com.solvovik.tpv;

import com.solvovik.tpv.data.Article;

import java.util.Comparator;

/**
 * Orders kitchen lines by print level (course), keeping the order of entry within a level.
 */
class TimestampComparator implements Comparator {

	@Override
	public int compare(Object a, Object b) {
		return ((Article) a).getLineCount() - ((Article) b).getLineCount();
	}
}
