/*
 * Click handler that validates the article form, fills the ProductRecord given at construction and
 * adds it through the activity's article repository. Twelve text fields must be non-blank,
 * families and visible VAT entries must exist, and the trimmed name must not already be in use. On
 * success the list is refreshed and the dialog closed; any failure shows one invalid-or-duplicate
 * toast and saves nothing.
 */
package com.solvovik.tpv.mantenimientos;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovik.tpv.R;
import com.solvovik.tpv.data.ProductRecord;

class ArticuloSaveListener implements View.OnClickListener {
    final ConfigArticuloActivity activity;
    private final EditText f1,f2,f3,f4,f5,f6,f7,f8,f9,f10,f11,f12;
    private final CheckBox ck1;
    private final ProductRecord articulo;
    private final CheckBox ck2,ck3,ck4,ck5;
    private final EditText f13;
    private final TextView txt;
    ArticuloSaveListener(ConfigArticuloActivity activity,EditText f1,EditText f2,EditText f3,EditText f4,EditText f5,EditText f6,EditText f7,EditText f8,EditText f9,EditText f10,EditText f11,EditText f12,CheckBox ck1,ProductRecord articulo,CheckBox ck2,CheckBox ck3,CheckBox ck4,CheckBox ck5,EditText f13,TextView txt){
        this.activity=activity;this.f1=f1;this.f2=f2;this.f3=f3;this.f4=f4;this.f5=f5;this.f6=f6;this.f7=f7;this.f8=f8;this.f9=f9;this.f10=f10;this.f11=f11;this.f12=f12;
        this.ck1=ck1;this.articulo=articulo;this.ck2=ck2;this.ck3=ck3;this.ck4=ck4;this.ck5=ck5;this.f13=f13;this.txt=txt;
    }
    @Override public void onClick(View v) {
            // Blank means empty after trim, so a field of spaces alone fails; f13 and txt are not
            // checked here. existsWithName receives the trimmed name and -1.
            if(!f1.getText().toString().trim().isEmpty()&&!f2.getText().toString().trim().isEmpty()&&!f3.getText().toString().trim().isEmpty()&&!f4.getText().toString().trim().isEmpty()&&!f5.getText().toString().trim().isEmpty()&&!f6.getText().toString().trim().isEmpty()&&!f7.getText().toString().trim().isEmpty()&&!f8.getText().toString().trim().isEmpty()&&!f9.getText().toString().trim().isEmpty()&&!f10.getText().toString().trim().isEmpty()&&!f11.getText().toString().trim().isEmpty()&&!f12.getText().toString().trim().isEmpty()&&activity.familyRepo.getAll()!=null&&activity.familyRepo.getAll().size()>0&&activity.vatRepo.getVisibleIvas()!=null&&activity.vatRepo.getVisibleIvas().size()>0&&!activity.articleRepo.existsWithName(f1.getText().toString().trim(),-1)){
            int visible, active;
            // Both numbers are parsed before any setter runs, so a bad value leaves the record
            // untouched; e.g. f11 " 1 " and f4 "0" give visible 1 and active 0, while "abc" in
            // either shows the toast and returns.
            try { visible=Integer.valueOf(f11.getText().toString().trim()).intValue(); active=Integer.valueOf(f4.getText().toString().trim()).intValue(); }
            catch(NumberFormatException e){ activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados)); return; }
            // Each check box maps to 1 when checked and 0 otherwise, e.g. ck1 checked and ck2
            // unchecked give color 1 and printer 0.
            if(ck1.isChecked()){articulo.setColor(1);}else{articulo.setColor(0);}
            if(ck2.isChecked()){articulo.setPrinter(1);}else{articulo.setPrinter(0);}
            if(ck3.isChecked()){articulo.setWidth(1);}else{articulo.setWidth(0);}
            if(ck4.isChecked()){articulo.setHeight(1);}else{articulo.setHeight(0);}
            if(ck5.isChecked()){articulo.setWeight(1);}else{articulo.setWeight(0);}
            articulo.setVisible(visible);
            articulo.setName(f1.getText().toString().trim());articulo.setShortName(f2.getText().toString().trim());articulo.setNotes(f3.getText().toString().trim());articulo.setDescription(f5.getText().toString().trim());articulo.setActive(active);
            // These six fields are trimmed and passed through activity.form.toCents, while the
            // code below is read from txt without trimming.
            articulo.setPrice(activity.form.toCents(f6.getText().toString().trim()));articulo.setCost(activity.form.toCents(f7.getText().toString().trim()));articulo.setTax(activity.form.toCents(f8.getText().toString().trim()));articulo.setDiscount(activity.form.toCents(f9.getText().toString().trim()));articulo.setMinStock(activity.form.toCents(f10.getText().toString().trim()));articulo.setKind(activity.form.toCents(f12.getText().toString().trim()));
            articulo.setBarcode(f13.getText().toString().trim());articulo.setCode(txt.getText().toString());
            // addArticle runs before refreshList and the dismiss, and the dialog is closed only on
            // this successful path.
            activity.articleRepo.addArticle(articulo);activity.refreshList();activity.newModifyDialog.dismiss();
            } else { activity.showToast(activity.getResources().getString(R.string.txt_datos_invalidos_duplicados)); }
    }
}
