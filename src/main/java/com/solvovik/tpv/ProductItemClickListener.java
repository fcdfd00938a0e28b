/*
 * Adds a tapped product to the order being edited: it passes the product to addToExistingLine with
 * quantity 1 and, when that returns false, appends a new Shift detail to paymentRepository, then
 * recalculates the totals.
 */
package com.solvovik.tpv;

import android.view.View;
import android.widget.AdapterView;

import com.solvovik.tpv.data.OrderLine;
import com.solvovik.tpv.data.ProductRecord;
import com.solvovik.tpv.data.Shift;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
  final ModificarPagoActivity activity;
  
  ProductItemClickListener(final ModificarPagoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
    // The list position indexes the cached family articles, and the same position is passed to
    // getLinePriceForTariff, so the price is looked up at the product's index.
    final ProductRecord productRecord = this.activity.articleRepository.getCachedFamilyArticles().get(position);
    // Adds a new line only when the product is not already on the order
    if (!this.activity.addToExistingLine(productRecord.getId(), productRecord.getCode(), 1)) {
      // The extra price comes from the payment at paymentIndex, not from the product record.
      this.activity.paymentRepository.addDetail(new Shift(0, productRecord.getId(), 0, productRecord.getCategoryId(), 1, productRecord.getCode(), productRecord.getSortOrder(), this.activity.paymentRepository.getPayments().get(this.activity.paymentIndex).getExtraPrice(), productRecord.getCost(), productRecord.getUnit(), this.activity.getLinePriceForTariff(position), productRecord.getKind(), 0, 0));
      // invalidateViews redraws the lines list, and setSelection at getCount scrolls it to the
      // last row.
      this.activity.linesList.invalidateViews();
      this.activity.linesList.setSelection(this.activity.linesList.getCount());
    }
    // Recalculation runs in both cases, whether a new detail was added or not.
    this.activity.recalculate();
  }
}
