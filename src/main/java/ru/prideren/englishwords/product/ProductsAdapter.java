/*
 * RecyclerView adapter that renders ProductItem rows for the premium screen. Each bound row
 * carries its item id as the view tag, and the adapter itself is the click listener, forwarding
 * that id to the registered OnProductClickListener. setItems replaces the whole list and redraws
 * it.
 */
package ru.prideren.englishwords.product;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.widget.PriceView;
import ru.prideren.finnishwords.R;

/**
 * Product adapter
 */
class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductViewHolder> implements View.OnClickListener {

  /**
   * Display data for one row; id is a sku or the rewarded-ads marker, and it is what a tap
   * reports.
   */
  static class ProductItem {

    final String id;
    final String title;
    final String subtitle;
    final String price;
    final String hint;
    /**
     * Strike or discount text passed to setDiscount; null when there is no old price.
     */
    final String priceText;
    final boolean priceVisible;
    /**
     * Shows the best-value label and the highlighted background.
     */
    final boolean bestValue;

    ProductItem(String id, String title, String subtitle, String price, String hint, String priceText, boolean priceVisible, boolean bestValue) {
      this.id = id;
      this.title = title;
      this.subtitle = subtitle;
      this.price = price;
      this.hint = hint;
      this.priceText = priceText;
      this.priceVisible = priceVisible;
      this.bestValue = bestValue;
    }
  }

  static class ProductViewHolder extends RecyclerView.ViewHolder {

    final TextView titleView;
    final TextView subtitleView;
    final PriceView priceView;
    final TextView hintView;
    final TextView bestValueLabel;

    ProductViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.premium_product_title);
      subtitleView = itemView.findViewById(R.id.premium_product_subtitle);
      priceView = itemView.findViewById(R.id.premium_product_price);
      hintView = itemView.findViewById(R.id.premium_product_hint);
      bestValueLabel = itemView.findViewById(R.id.best_value_label);
    }
  }

  public interface OnProductClickListener {

    void onItemClick(String sku);
  }

  private OnProductClickListener clickListener;
  /**
   * Empty until setItems, so the list starts with no rows.
   */
  private List<ProductItem> items = Collections.emptyList();

  @Override
  public void onBindViewHolder(ProductViewHolder holder, int position) {
    ProductItem item = items.get(position);

    holder.priceView.setPrice(item.price, item.priceVisible);
    holder.priceView.setDiscount(item.priceText, R.color.textPrimary);
    holder.titleView.setText(item.title);
    // The tag is how onClick learns which row was tapped; one listener serves every row.
    holder.itemView.setTag(item.id);
    holder.itemView.setOnClickListener(this);

    // The subtitle hides only when null; the hint below also hides when empty.
    if (item.subtitle != null) {
      holder.subtitleView.setText(item.subtitle);
      holder.subtitleView.setVisibility(View.VISIBLE);
    } else {
      holder.subtitleView.setVisibility(View.GONE);
    }

    if (item.hint != null && !item.hint.isEmpty()) {
      holder.hintView.setVisibility(View.VISIBLE);
      holder.hintView.setText(item.hint);
    } else {
      holder.hintView.setVisibility(View.GONE);
    }

    // Price and title are both shifted up 2dp on every bind.
    holder.priceView.setTranslationY(ViewUtils.dpToPx(-2.0f));
    holder.titleView.setTranslationY(ViewUtils.dpToPx(-2.0f));

    if (item.bestValue) {
      holder.bestValueLabel.setText(R.string.premium_product_best_value);
      holder.bestValueLabel.setVisibility(View.VISIBLE);
      holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.product_button_background_best));
    } else {
      holder.bestValueLabel.setVisibility(View.GONE);
    }
  }

  @Override
  public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_premium_product,
        parent, false);
    return new ProductViewHolder(itemView);
  }

  /**
   * Keeps the given list as is and redraws every row.
   */
  public void setItems(List<ProductItem> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  void setClickListener(OnProductClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onClick(View v) {
    // With a null tag or no listener set, the tap is ignored.
    String tag = (String) v.getTag();
    if (clickListener != null && tag != null) {
      clickListener.onItemClick(tag);
    }
  }
}
