/*
 * Groups helpers for the finalize step: choosing the initially selected palette, assembling the
 * finalize presenter and producing a numeric app version code. The presenter factory builds a
 * PublishingWorkInteractor from the context's colored-pictures repo, uploader, user content
 * interactor and a fresh editor proxy. It then passes that interactor, the context's other
 * repositories and the caller's arguments to FinalizePresenter. EditorProxyImpl also reads
 * currentVersionCode when it renders effects, so a change to the encoding reaches that path too.
 */
package com.rensazo.recolor.app.finalize;

import com.rensazo.recolor.app.editor.EditorProxyKt;
import com.rensazo.recolor.app.util.arch.Presenter;
import com.rensazo.recolor.data.publishing.PublishingWorkInteractorKt;

import java.util.Iterator;
import java.util.List;

import unnamed.AdvertiserInteractor;
import unnamed.FinalizeContext;
import unnamed.FilterEntry;
import unnamed.Intrinsics;
import unnamed.ListFactory;
import com.rensazo.recolor.data.publishing.PublishingWorkInteractor;
import unnamed.StringsKt;
import com.rensazo.recolor.domain.analytics.UsageTimer;
import kotlin.jvm.functions.Function2;
import unnamed.VersionRegistry;
import unnamed.VersionResult;

public abstract class FinalizePresenterKt {
   /**
    * Public entry point; it only delegates to findSelection.
    */
   public static final Selection resolveSelection(List filters, List palettes, String selectedName) {
      return findSelection(filters, palettes, selectedName);
   }

   // Picks the palette of the named filter, falling back to the first filter's palette.
   private static final Selection findSelection(List filters, List palettes, String selectedName) {
      // Without a name the search is skipped, and the first-filter fallback below applies.
      if(selectedName != null) {
         Iterator iterator = ((Iterable)filters).iterator();

         Object candidate;
         // Linear search for the first filter whose name equals selectedName; candidate ends as
         // that filter, or null once the iterator runs out.
         while(true) {
            if(iterator.hasNext()) {
               candidate = iterator.next();
               if(!Intrinsics.areEqual(((FilterEntry)candidate).getName(), selectedName)) {
                  continue;
               }
            } else {
               candidate = null;
            }

            break;
         }

         FilterEntry match = (FilterEntry)candidate;
         if(match != null) {
            // A filter's index points into palettes. If it yields no palette, the match is dropped
            // and the fallback runs instead. For example, filters [A→0, B→5] with 3 palettes and
            // selectedName B end with palette 0.
            Object selected = ListFactory.getOrNull(palettes, match.getIndex());
            if(selected != null) {
               return new Selection(selected, null);
            }
         }
      }

      // An empty filters list gives a Selection with a null palette instead of an exception.
      FilterEntry first = (FilterEntry)ListFactory.firstOrNull(filters);
      Object palette;
      if(first != null) {
         // As in the lookup above, a first filter pointing past the palettes list gives null.
         palette = ListFactory.getOrNull(palettes, first.getIndex());
      } else {
         palette = null;
      }

      return new Selection(palette, null);
   }

   public static final Presenter createFinalizePresenter(FinalizeContext $this$finalizePresenter, UsageTimer usageTimer, long startTime, String itemName, boolean completed, int width, int height, boolean showAds, boolean premium, AdvertiserInteractor advertiserInteractor, Function2 writeThumbFile) {
      Intrinsics.checkNotNullParameter($this$finalizePresenter, "$this$finalizePresenter");
      Intrinsics.checkNotNullParameter(usageTimer, "usageTimer");
      Intrinsics.checkNotNullParameter(itemName, "itemName");
      Intrinsics.checkNotNullParameter(advertiserInteractor, "advertiserInteractor");
      Intrinsics.checkNotNullParameter(writeThumbFile, "writeThumbFile");
      // Each presenter gets its own freshly created editor proxy inside this publishing
      // interactor.
      PublishingWorkInteractor publishingWorkInteractor = PublishingWorkInteractorKt.createPublishingWorkInteractor($this$finalizePresenter.getColoredPicturesRepo(), $this$finalizePresenter.getUploader(), $this$finalizePresenter.getUserContentInteractor(), EditorProxyKt.createEditorProxy());
      // Arguments are positional: showAds and premium come after advertiserInteractor here,
      // although they come before it in this method's signature. Any reordering must keep the
      // FinalizePresenter constructor order.
      return new FinalizePresenter($this$finalizePresenter.getLibraryRepo(), $this$finalizePresenter.getEffectRepo(), $this$finalizePresenter.getAuthInteractor(), $this$finalizePresenter.getRetentionRepo(), $this$finalizePresenter.getInAppBillingRepo(), $this$finalizePresenter.getUserRestrictionsRepo(), $this$finalizePresenter.getColoredPicturesRepo(), $this$finalizePresenter.getLogger(), usageTimer, startTime, itemName, completed, $this$finalizePresenter.getShareFileName(), $this$finalizePresenter.getShareDir(), width, height, advertiserInteractor, showAds, premium, writeThumbFile, publishingWorkInteractor);
   }

   // Encodes major.minor.patch as major * 10000 + minor * 100 + patch.
   public static final int currentVersionCode() {
      // The fixed version string is looked up in VersionRegistry; with no result or no match the
      // code stays 0.
      VersionResult result = VersionRegistry.getInstance().findVersion("5.7.22");
      int code = 0;
      if(result != null) {
         VersionResult.Match match = result.getMatch();
         if(match != null) {
            // Capture groups 1, 2 and 3 hold major, minor and patch, and any of them that fails to
            // parse as an integer counts as 0.
            String major = (String)match.getResult().getGroupValues().get(1);
            String minor = (String)match.getResult().getGroupValues().get(2);
            Integer patchValue = StringsKt.toIntOrNull((String)match.getResult().getGroupValues().get(3));
            int patch;
            if(patchValue != null) {
               patch = patchValue.intValue();
            } else {
               patch = 0;
            }

            Integer minorValue = StringsKt.toIntOrNull(minor);
            int lower = patch + (minorValue != null ? minorValue.intValue() : 0) * 100;
            Integer majorValue = StringsKt.toIntOrNull(major);
            if(majorValue != null) {
               code = majorValue.intValue();
            }

            // Worked example: if the groups read 5, 7 and 22, then lower = 22 + 7 * 100 = 722 and
            // code = 5 * 10000 + 722 = 50722.
            code = code * 10000 + lower;
         }
      }

      return code;
   }
}
