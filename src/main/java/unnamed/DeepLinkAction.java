/*
 * Value object for an action that opens a URL tagged with a campaign name; equality, hashing and
 * text form all use both fields.
 */
package unnamed;

public final class DeepLinkAction extends AppAction {
   private final String url;
   private final String campaignName;

   public DeepLinkAction(String url, String campaignName) {
      super(null);
      // Both fields are checked non-null here, which is why hashCode and equals can use them
      // without null guards.
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(campaignName, "campaignName");
      this.url = url;
      this.campaignName = campaignName;
   }

   public final String getCampaignName() {
      return this.campaignName;
   }

   public final String getUrl() {
      return this.url;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DeepLinkAction)) {
         return false;
      } else {
         DeepLinkAction action = (DeepLinkAction)other;
         if (!Intrinsics.areEqual(this.url, action.url)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.campaignName, action.campaignName);
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines the two field hashes as url * 31 + campaignName, so two actions that are equal
      // always hash the same.
      return this.url.hashCode() * 31 + this.campaignName.hashCode();
   }

   @Override
   public String toString() {
      // The label is OpenDeepLink rather than the class name, so anything parsing this text must
      // expect that prefix.
      return "OpenDeepLink(url=" + this.url + ", campaignName=" + this.campaignName + ")";
   }
}
