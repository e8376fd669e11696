/*
 * Links Android layout resource ids to data-binding objects for this module's layouts, as a
 * subclass of the androidx DataBinderMapper. A static table turns each R.layout id into a private
 * index from 1 to 19. getDataBinder uses that index to pick a binding class, but only after it
 * checks that the root view's tag is the exact string "layout/<name>_0" for that layout.
 * getLayoutId goes the other way, from such a tag string back to the R.layout id, and
 * convertBrIdToString turns binding variable ids into names. collectDependencies returns ten
 * mapper instances from other packages, and each one is built fresh on every call.
 */
package com.welrovan.os14.launcher;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.os14.launcher.databinding.ActivityPrimeSubSectionAllBindingImpl;
import com.welrovan.os14.launcher.databinding.ActivityPrimeSubSectionBindingImpl;
import com.welrovan.os14.launcher.databinding.ActivityPrimeSubSectionRemoveadBindingImpl;
import com.welrovan.os14.launcher.databinding.ActivityPrimeSubSectionUnlockFeatureBindingImpl;
import com.welrovan.os14.launcher.databinding.ActivityPrimeSubSectionUnlockThemeBindingImpl;
import com.welrovan.os14.launcher.databinding.ActivitySettingChooseBindingImpl;
import com.welrovan.os14.launcher.databinding.ClockWidgetIos4x2BindingImpl;
import com.welrovan.os14.launcher.databinding.ClockWidgetIos4x4BindingImpl;
import com.welrovan.os14.launcher.databinding.ClockWidgetIosBindingImpl;
import com.welrovan.os14.launcher.databinding.FlipWidgetAddBindingImpl;
import com.welrovan.os14.launcher.databinding.FlipWidgetConfigItemBindingImpl;
import com.welrovan.os14.launcher.databinding.FlipWidgetConfigLayoutBindingImpl;
import com.welrovan.os14.launcher.databinding.FlipWidgetItemEditLayoutBindingImpl;
import com.welrovan.os14.launcher.databinding.PrimeGuideActivityBindingImpl;
import com.welrovan.os14.launcher.databinding.PrimeGuideDialogLayoutBindingImpl;
import com.welrovan.os14.launcher.databinding.SearchBindingImpl;
import com.welrovan.os14.launcher.databinding.ThemeIconShapeLayoutBindingImpl;
import com.welrovan.os14.launcher.databinding.ThemeSelectItemLayoutBindingImpl;
import com.welrovan.os14.launcher.databinding.ThemeSelectLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All members are stateless apart from three static tables that are filled once in static
 * initializers and only read afterwards, so one instance can be shared freely.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Keys are R.layout ids and values are the case numbers used in getDataBinder.
    * SparseIntArray.get returns 0 for a key it does not hold, and both getDataBinder overloads
    * depend on that 0 to mean the layout belongs to another module.
    */
   private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

   static {
      // The numbers 1 to 19 must match the switch cases in getDataBinder exactly, and index 7 must
      // also match the check in the View[] overload. If you add a layout, you must add an entry
      // here, a case below, and a tag in InnerLayoutIdLookup, all kept in step.
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prime_sub_section, 1);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prime_sub_section_all, 2);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prime_sub_section_removead, 3);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prime_sub_section_unlock_feature, 4);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prime_sub_section_unlock_theme, 5);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_choose, 6);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clock_widget_ios, 7);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clock_widget_ios_4x2, 8);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clock_widget_ios_4x4, 9);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_add, 10);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_config_item, 11);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_config_layout, 12);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_item_edit_layout, 13);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prime_guide_activity, 14);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prime_guide_dialog_layout, 15);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search, 16);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_icon_shape_layout, 17);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_select_item_layout, 18);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_select_layout, 19);
   }

   /**
    * Builds the binding for a single root view. First the layout id is replaced by its private
    * index. For a known index, the view's tag is checked and then the matching *BindingImpl is
    * created with the view and the component. An unknown layout id gives null instead of an
    * exception.
    */
   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // Map the resource id to the internal layout index
      layoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      // Valid indices start at 1, so the default 0 that SparseIntArray returns for a missing key
      // can never be mistaken for a real layout.
      if(layoutId > 0) {
         Object tag = view.getTag();
         // A missing tag is rejected before the switch, so any of the 19 known layouts whose root
         // view has no tag fails here with a RuntimeException, not with the more specific
         // IllegalArgumentException below.
         if(tag == null) {
            StringBuilder message = new StringBuilder();
            message.append("view must have a tag");
            throw new RuntimeException(message.toString());
         }

         switch(layoutId) {
         case 1:
            // The constant string is the receiver of equals, so a tag of some other type, such as
            // an Integer, simply fails the comparison and is reported through its toString in the
            // message. For example, a tag "layout/activity_prime_sub_section_1" is refused even
            // though the layout id matched.
            if(!"layout/activity_prime_sub_section_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for activity_prime_sub_section is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            return new ActivityPrimeSubSectionBindingImpl(view, component);
         case 2:
            if(!"layout/activity_prime_sub_section_all_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for activity_prime_sub_section_all is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            return new ActivityPrimeSubSectionAllBindingImpl(view, component);
         case 3:
            if(!"layout/activity_prime_sub_section_removead_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for activity_prime_sub_section_removead is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            return new ActivityPrimeSubSectionRemoveadBindingImpl(view, component);
         case 4:
            if(!"layout/activity_prime_sub_section_unlock_feature_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for activity_prime_sub_section_unlock_feature is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            return new ActivityPrimeSubSectionUnlockFeatureBindingImpl(view, component);
         case 5:
            if(!"layout/activity_prime_sub_section_unlock_theme_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for activity_prime_sub_section_unlock_theme is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            return new ActivityPrimeSubSectionUnlockThemeBindingImpl(view, component);
         case 6:
            if(!"layout/activity_setting_choose_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for activity_setting_choose is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            return new ActivitySettingChooseBindingImpl(view, component);
         case 7:
            if(!"layout/clock_widget_ios_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for clock_widget_ios is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            // Unlike every other case, this constructor takes the component first and then an
            // array of views. The one view is wrapped in a one-element array so that this layout
            // can also be built by the View[] overload below.
            return new ClockWidgetIosBindingImpl(component, new View[]{view});
         case 8:
            if(!"layout/clock_widget_ios_4x2_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for clock_widget_ios_4x2 is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            return new ClockWidgetIos4x2BindingImpl(view, component);
         case 9:
            if(!"layout/clock_widget_ios_4x4_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for clock_widget_ios_4x4 is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            return new ClockWidgetIos4x4BindingImpl(view, component);
         case 10:
            if(!"layout/flip_widget_add_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for flip_widget_add is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            return new FlipWidgetAddBindingImpl(view, component);
         case 11:
            if(!"layout/flip_widget_config_item_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for flip_widget_config_item is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            return new FlipWidgetConfigItemBindingImpl(view, component);
         case 12:
            if(!"layout/flip_widget_config_layout_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for flip_widget_config_layout is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            return new FlipWidgetConfigLayoutBindingImpl(view, component);
         case 13:
            if(!"layout/flip_widget_item_edit_layout_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for flip_widget_item_edit_layout is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            return new FlipWidgetItemEditLayoutBindingImpl(view, component);
         case 14:
            if(!"layout/prime_guide_activity_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for prime_guide_activity is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            return new PrimeGuideActivityBindingImpl(view, component);
         case 15:
            if(!"layout/prime_guide_dialog_layout_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for prime_guide_dialog_layout is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            return new PrimeGuideDialogLayoutBindingImpl(view, component);
         case 16:
            if(!"layout/search_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for search is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            return new SearchBindingImpl(view, component);
         case 17:
            if(!"layout/theme_icon_shape_layout_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for theme_icon_shape_layout is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            return new ThemeIconShapeLayoutBindingImpl(view, component);
         case 18:
            if(!"layout/theme_select_item_layout_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for theme_select_item_layout is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            return new ThemeSelectItemLayoutBindingImpl(view, component);
         case 19:
            if(!"layout/theme_select_layout_0".equals(tag)) {
               StringBuilder message = new StringBuilder();
               message.append("The tag for theme_select_layout is invalid. Received: ");
               message.append(tag);
               throw new IllegalArgumentException(message.toString());
            }

            return new ThemeSelectLayoutBindingImpl(view, component);
         }
      }

      // This is reached only when the lookup returned 0. Every index from 1 to 19 either returns a
      // binding or throws inside the switch.
      return null;
   }

   /**
    * Handles layouts whose binding is built from several root views. Only clock_widget_ios (index
    * 7) is supported. It uses the same lookup and tag rules as the single-view overload, but reads
    * the tag from the first view alone.
    */
   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // A null or empty array returns null before any lookup, so views[0] below is never read out
      // of bounds.
      if(views != null && views.length != 0) {
         int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
         if(internalId > 0) {
            // Only views[0] is checked. The other views in the array go to the constructor without
            // their tags being looked at.
            Object tag = views[0].getTag();
            if(tag == null) {
               StringBuilder message = new StringBuilder();
               message.append("view must have a tag");
               throw new RuntimeException(message.toString());
            }

            // Any known layout other than index 7 skips this block and falls through to return
            // null at the next return, even though its tag was present. The single-view overload
            // has to be used for those layouts.
            if(internalId == 7) {
               if(!"layout/clock_widget_ios_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for clock_widget_ios is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new ClockWidgetIosBindingImpl(component, views);
            }
         }

         return null;
      } else {
         return null;
      }
   }

   /**
    * Builds a new list with ten new mapper instances each time it is called. The order of the list
    * is the order in which the entries were added. The starting capacity of 10 matches that count,
    * so the list never has to grow.
    */
   @Override
   public final List<DataBinderMapper> collectDependencies() {
      ArrayList<DataBinderMapper> list = new ArrayList<>(10);
      list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      list.add(new com.da.config.DataBinderMapperImpl());
      list.add(new com.example.search.DataBinderMapperImpl());
      list.add(new com.extra.iconshape.DataBinderMapperImpl());
      list.add(new com.welrovan.editlib.DataBinderMapperImpl());
      list.add(new com.welrovan.select.DataBinderMapperImpl());
      list.add(new com.welrovan.theme.DataBinderMapperImpl());
      list.add(new com.welrovan.toolboxlib.DataBinderMapperImpl());
      list.add(new com.liblauncher.wallpaperwall.DataBinderMapperImpl());
      list.add(new com.tortadex.DataBinderMapperImpl());
      return list;
   }

   /**
    * Looks up the name of a binding variable id in InnerBrLookup. For example, 2 gives
    * "live_wallpaper" and 0 gives "_all". SparseArray.get returns null for an id that is not in
    * the table, so ids beyond 3 give null.
    */
   @Override
   public final String convertBrIdToString(int id) {
      return DataBinderMapperImpl.InnerBrLookup.sKeys.get(id);
   }

   /**
    * Reverses the tag check done in getDataBinder. The string "layout/search_0" gives
    * R.layout.search, while a null tag or an unknown string both give 0. Because this has the same
    * shape as the SparseIntArray default, callers can treat 0 as "not one of ours".
    */
   @Override
   public final int getLayoutId(String tag) {
      int layoutId;
      // The null test comes first, so the HashMap is never asked for a null key. Note that HashMap
      // itself would return null for a null key rather than throw.
      if(tag == null) {
         layoutId = 0;
      } else {
         Integer value = DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.get(tag);
         // The map stores boxed Integer values, so a missing key comes back as null. That null has
         // to be caught here before intValue is called, or it would throw a NullPointerException.
         if(value != null) {
            layoutId = value.intValue();
         } else {
            layoutId = 0;
         }
      }

      return layoutId;
   }

   /**
    * The table lives in its own nested class, so it is only built when getLayoutId first reads
    * sKeys, under the normal Java rules for class initialization. The other methods never cause it
    * to be built.
    */
   private static final class InnerLayoutIdLookup {
      static final HashMap<String, Integer> sKeys = new HashMap<>(19);

      static {
         // Every key must be character-for-character the same as the tag string tested in the
         // matching getDataBinder case. If one changes, the reverse lookup would give 0 for a tag
         // that getDataBinder still accepts.
         sKeys.put("layout/activity_prime_sub_section_0", Integer.valueOf(R.layout.activity_prime_sub_section));
         sKeys.put("layout/activity_prime_sub_section_all_0", Integer.valueOf(R.layout.activity_prime_sub_section_all));
         sKeys.put("layout/activity_prime_sub_section_removead_0", Integer.valueOf(R.layout.activity_prime_sub_section_removead));
         sKeys.put("layout/activity_prime_sub_section_unlock_feature_0", Integer.valueOf(R.layout.activity_prime_sub_section_unlock_feature));
         sKeys.put("layout/activity_prime_sub_section_unlock_theme_0", Integer.valueOf(R.layout.activity_prime_sub_section_unlock_theme));
         sKeys.put("layout/activity_setting_choose_0", Integer.valueOf(R.layout.activity_setting_choose));
         sKeys.put("layout/clock_widget_ios_0", Integer.valueOf(R.layout.clock_widget_ios));
         sKeys.put("layout/clock_widget_ios_4x2_0", Integer.valueOf(R.layout.clock_widget_ios_4x2));
         sKeys.put("layout/clock_widget_ios_4x4_0", Integer.valueOf(R.layout.clock_widget_ios_4x4));
         sKeys.put("layout/flip_widget_add_0", Integer.valueOf(R.layout.flip_widget_add));
         sKeys.put("layout/flip_widget_config_item_0", Integer.valueOf(R.layout.flip_widget_config_item));
         sKeys.put("layout/flip_widget_config_layout_0", Integer.valueOf(R.layout.flip_widget_config_layout));
         sKeys.put("layout/flip_widget_item_edit_layout_0", Integer.valueOf(R.layout.flip_widget_item_edit_layout));
         sKeys.put("layout/prime_guide_activity_0", Integer.valueOf(R.layout.prime_guide_activity));
         sKeys.put("layout/prime_guide_dialog_layout_0", Integer.valueOf(R.layout.prime_guide_dialog_layout));
         sKeys.put("layout/search_0", Integer.valueOf(R.layout.search));
         sKeys.put("layout/theme_icon_shape_layout_0", Integer.valueOf(R.layout.theme_icon_shape_layout));
         sKeys.put("layout/theme_select_item_layout_0", Integer.valueOf(R.layout.theme_select_item_layout));
         sKeys.put("layout/theme_select_layout_0", Integer.valueOf(R.layout.theme_select_layout));
      }
   }

   /**
    * Maps binding variable ids to their names for convertBrIdToString. Like InnerLayoutIdLookup,
    * it is only built on its first use. The starting capacity of 4 matches the four entries.
    */
   private static final class InnerBrLookup {
      static final SparseArray<String> sKeys = new SparseArray<>(4);

      static {
         // Id 0 holds "_all", which sits next to the three named variables, so the valid ids run
         // from 0 to 3 with no gaps.
         sKeys.put(0, "_all");
         sKeys.put(1, "icon_shape");
         sKeys.put(2, "live_wallpaper");
         sKeys.put(3, "pic_motion");
      }
   }
}
