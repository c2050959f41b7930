/*
 * Verifies a purchase by passing the gaid, signature and purchase data unchanged to the held
 * PurchaseService, and returns its DeferredEither. Each argument, like the service in the
 * constructor, is first given to g10.g with its name.
 */
package unnamed;

final class GaidPurchaseVerifier implements PurchaseVerifier {
   private final PurchaseService service;

   public GaidPurchaseVerifier(PurchaseService purchaseService) {
      g10.g(purchaseService, "purchaseService");
      this.service = purchaseService;
   }

   @Override
   public com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither verifyPurchase(String gaid, String signature, String purchaseData) {
      g10.g(gaid, "gaid");
      g10.g(signature, "signature");
      g10.g(purchaseData, "purchaseData");
      return this.service.verifyPurchase(gaid, signature, purchaseData);
   }
}
