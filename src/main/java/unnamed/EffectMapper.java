/*
 * Turns parsed effect descriptions into indexed EffectItem lists for display, with one helper per
 * kind of effect. Outline entries are matched to the nearest entry of a given color palette,
 * renamed after it and paired with their item through BundleEntryFactory. Look and LUT entries get
 * their effect ids from EffectRepository, using lowercased icon or path names. Each helper keeps
 * input order and stores each element's zero-based position in its EffectItem.
 */
package unnamed;

import android.graphics.Color;

import com.rensazo.recolor.data.effects.LookJson;
import com.rensazo.recolor.data.effects.LutJson;
import com.rensazo.recolor.data.effects.OutlineJson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class EffectMapper {
   /**
    * For each outline, the nearest palette color supplies both the displayed name and the effect
    * id. With an empty palette, the outline's own title and the "effect_plain" id are used
    * instead. Each result pairs a copy of the outline carrying the new title with its EffectItem.
    */
   public static final List mapOutlineEffects(List $this$map, List colors, EffectRepository effectRepo) {
      Intrinsics.checkNotNullParameter($this$map, "<this>");
      Intrinsics.checkNotNullParameter(colors, "colors");
      Intrinsics.checkNotNullParameter(effectRepo, "effectRepo");
      Iterable $this$mapIndexed$iv = (Iterable)$this$map;
      ArrayList destination$iv$iv = new ArrayList(ListFactory.sizeOrDefault($this$mapIndexed$iv, 10));
      int i = 0;
      Iterator iterator = $this$mapIndexed$iv.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         // Post-increment gives items 0, 1, 2 and so on; if the counter wraps past
         // Integer.MAX_VALUE the index turns negative and the overflow handler is called.
         int index$iv$iv = i++;
         if(index$iv$iv < 0) {
            ListFactory.throwIndexOverflow();
         }

         OutlineJson outline = (OutlineJson)item;
         String colorHex = outline.getColor();
         // Colors stored without a leading '#' get one added before parsing, so "FF0000" becomes
         // "#FF0000" and yields r=255, g=0, b=0; Color.parseColor throws IllegalArgumentException
         // for text it cannot parse.
         if(!StringsKt.startsWith$default(colorHex, '#', false, 2, null)) {
            colorHex = null;
         }

         if(colorHex == null) {
            colorHex = "#" + outline.getColor();
         }

         int colorInt = Color.parseColor(colorHex);
         float r = (float)Color.red(colorInt);
         float g = (float)Color.green(colorInt);
         float b = (float)Color.blue(colorInt);
         // pick the palette color with the smallest RGB distance
         Object closest = null;
         Iterator colorIterator = ((Iterable)colors).iterator();
         // A single-entry palette returns that entry without computing any distance, and an empty
         // palette leaves closest null.
         if(colorIterator.hasNext()) {
            closest = colorIterator.next();
            if(colorIterator.hasNext()) {
               ColorEntry first = (ColorEntry)closest;
               float r2 = (float)Color.red(first.getColor());
               float g1 = (float)Color.green(first.getColor());
               float b1 = (float)Color.blue(first.getColor());
               double exponent = (double)2;
               // Euclidean distance in RGB space with alpha ignored: palette color #FE0101 against
               // outline color #FF0000 gives sqrt(1+1+1), about 1.73.
               float dist = (float)Math.sqrt((double)((float)Math.pow((double)(r2 - r), exponent) + (float)Math.pow((double)(g1 - g), exponent) + (float)Math.pow((double)(b1 - b), exponent)));

               do {
                  Object next = colorIterator.next();
                  ColorEntry candidate = (ColorEntry)next;
                  float r3 = (float)Color.red(candidate.getColor());
                  float g2 = (float)Color.green(candidate.getColor());
                  float b2 = (float)Color.blue(candidate.getColor());
                  float tmpDist = (float)Math.sqrt((double)((float)Math.pow((double)(r3 - r), exponent) + (float)Math.pow((double)(g2 - g), exponent) + (float)Math.pow((double)(b2 - b), exponent)));
                  // The strictly-greater test means a tie keeps the earlier palette entry.
                  if(Float.compare(dist, tmpDist) > 0) {
                     dist = tmpDist;
                     closest = next;
                  }
               } while(colorIterator.hasNext());
            }
         }

         ColorEntry nearest = (ColorEntry)closest;
         String title;
         // A nearest entry whose name is null also falls back to the outline's title.
         if(nearest == null || (title = nearest.getName()) == null) {
            title = outline.getTitle();
         }

         OutlineJson recolored = OutlineJson.copyDefaults$default(outline, null, title, null, false, 13, null);
         String itemTitle;
         if(nearest == null || (itemTitle = nearest.getName()) == null) {
            itemTitle = outline.getTitle();
         }

         // The matched palette color int itself serves as the effect id; the repository is
         // consulted only when there is no match.
         int effectId = nearest != null?nearest.getColor():effectRepo.getEffectId("effect_plain");
         boolean premium = outline.getPremium();
         destination$iv$iv.add(BundleEntryFactory.create(recolored, new EffectItem(itemTitle, effectId, premium, false, false, index$iv$iv, 24, null)));
      }

      return destination$iv$iv;
   }

   /**
    * Each look's icon name is lowercased and looked up in effectRepo to get its effect id, and
    * premiumReady is passed unchanged into every item.
    */
   public static final List mapLookEffects(List $this$map, EffectRepository effectRepo, boolean premiumReady) {
      Intrinsics.checkNotNullParameter($this$map, "<this>");
      Intrinsics.checkNotNullParameter(effectRepo, "effectRepo");
      Iterable $this$mapIndexed$iv = (Iterable)$this$map;
      ArrayList destination$iv$iv = new ArrayList(ListFactory.sizeOrDefault($this$mapIndexed$iv, 10));
      int i = 0;
      Iterator iterator = $this$mapIndexed$iv.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         int index$iv$iv = i++;
         if(index$iv$iv < 0) {
            ListFactory.throwIndexOverflow();
         }

         LookJson look = (LookJson)item;
         String title = look.getTitle();
         String icon = look.getIcon().toLowerCase(Locale.ROOT);
         Intrinsics.checkNotNullExpressionValue(icon, "toLowerCase(...)");
         int effectId = effectRepo.getEffectId(icon);
         boolean premium = look.getPremium();
         destination$iv$iv.add(new EffectItem(title, effectId, premium, false, premiumReady, index$iv$iv, 8, null));
      }

      return destination$iv$iv;
   }

   /**
    * Works like the look mapping, but keys the lookup on the LUT's lowercased path and takes no
    * premiumReady input.
    */
   public static final List mapLutEffects(List $this$map, EffectRepository effectRepo) {
      Intrinsics.checkNotNullParameter($this$map, "<this>");
      Intrinsics.checkNotNullParameter(effectRepo, "effectRepo");
      Iterable $this$mapIndexed$iv = (Iterable)$this$map;
      ArrayList destination$iv$iv = new ArrayList(ListFactory.sizeOrDefault($this$mapIndexed$iv, 10));
      int i = 0;
      Iterator iterator = $this$mapIndexed$iv.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         int index$iv$iv = i++;
         if(index$iv$iv < 0) {
            ListFactory.throwIndexOverflow();
         }

         LutJson lut = (LutJson)item;
         String title = lut.getTitle();
         int effectId = effectRepo.getEffectId(lut.getPath().toLowerCase(Locale.ROOT));
         boolean premium = lut.getPremium();
         destination$iv$iv.add(new EffectItem(title, effectId, premium, false, false, index$iv$iv, 24, null));
      }

      return destination$iv$iv;
   }
}
