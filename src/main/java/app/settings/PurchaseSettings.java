package app.settings;

import app.vocabulary.Subscription;

/**
 * The product the user bought, kept as its store SKU.
 */
public class PurchaseSettings {
  private final SettingsFile file;

  public PurchaseSettings(SettingsFile file) {
    this.file = file;
  }

  /**
   * The SKU, e.g. "forever_100"; null when nothing is bought.
   */
  public String getBoughtProductId() {
    return file.getString("bought_product_id", null);
  }

  /**
   * True while a bought product is recorded.
   */
  public boolean isPremium() {
    return getBoughtProductId() != null;
  }

  /**
   * null forgets the purchase.
   */
  public void setBoughtProductId(Subscription product) {
    if (product == null) {
      file.remove("bought_product_id");
    } else {
      file.putString("bought_product_id", product.getSku());
    }
  }
}
