package app.settings;

/**
 * Whether the user closed the VK community offer.
 */
public class VkOfferSettings {
  private final SettingsFile file;

  public VkOfferSettings(SettingsFile file) {
    this.file = file;
  }

  public boolean isVkOfferHidden() {
    return file.getBoolean("vk_offer_hidden", false);
  }

  public void setVkOfferHidden(boolean hidden) {
    file.putBoolean("vk_offer_hidden", hidden);
  }
}
