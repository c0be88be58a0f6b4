/*
 * Abstract data-binding base that exposes a layout's DecoratedBarcodeView; it passes a null
 * binding component and zero local fields to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public abstract class BarcodeBaseBinding extends ViewDataBinding {
    public final DecoratedBarcodeView barcodeView;

    public BarcodeBaseBinding(View view, DecoratedBarcodeView barcodeView) {
        super(null, view, 0);
        this.barcodeView = barcodeView;
    }
}
