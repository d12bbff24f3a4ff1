/*
 * Lists Play Billing products in rows inflated from R.layout.item_product, and passes the tapped
 * product to a PurchaseListener, which decides what happens next. The list is held as given, so
 * the rows follow its order and size.
 */
package helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.mw.hd.mirror.effect.R;

import java.util.List;

/** A row per product: its name and a buy button that hands the product to the listener. */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {
    private final Context context;
    private final List<ProductDetails> products;
    private final PurchaseListener listener;

    public ProductAdapter(Context context, List<ProductDetails> products, PurchaseListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(context).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        // Captured by the click listener; each bind attaches a fresh listener, so a recycled row
        // always buys the product it now shows.
        final ProductDetails product = products.get(position);
        // The row shows the product id, not a display title.
        holder.name.setText(product.getProductId());
        holder.buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPurchaseClicked(product);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final Button buy;

        ProductHolder(View row) {
            super(row);
            // The row layout must contain product_name and btn_buy, or these fields are null when
            // a row is bound.
            name = row.findViewById(R.id.product_name);
            buy = row.findViewById(R.id.btn_buy);
        }
    }
}
