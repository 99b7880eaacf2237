/*
 * Static adapters that push bound values into the console's custom usage views and into AppCompat
 * text and image views. Each method first throws at once when the view is null. It then either
 * forwards the value to one setter on DramUsageView, XpuUsageView or XpuUsageViewComputer, or
 * resolves a drawable or format string through the view's own Resources and applies it. Game modes
 * 0, 1 and 2, the values also declared in Item.Mode, select balance, quiet and beast artwork.
 * Other values fall back to disconnected or balance artwork, depending on the view type. No method
 * keeps state between calls.
 */
package com.syteza.game.service.console;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.syteza.game.service.console.view.DramUsageView;
import com.syteza.game.service.console.view.XpuUsageView;
import com.syteza.game.service.console.view.XpuUsageViewComputer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

/**
 * DataBinding的Adapter类，主要功能是处理在xml中自定义的方法(或属性)
 */

public final class ConsoleBindingAdapter {
   /**
    * Shared instance; every other member is static, so callers need not go through it.
    */
   public static final ConsoleBindingAdapter INSTANCE = new ConsoleBindingAdapter();

   public static final void setGameMode(DramUsageView view, int gameMode) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      view.setMode(gameMode );
   }

   public static final void setXpuValue(XpuUsageView view, int xpu) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      view.setCpu(xpu);
   }

   public static final void setTemperatureValue(XpuUsageView view, float temping) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      view.setTemperature(temping);
   }

   /**
    * This int overload shares its name with the float one above but passes the value to the view's
    * setMode, so the argument type alone decides which setter runs.
    */
   public static final void setTemperatureValue(XpuUsageView view, int type) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      view.setMode(type);
   }

   /**
    * Unlike the text-view overload of the same name below, this one sets the view's maximum fan
    * speed; the current speed goes through setComputerFanSeedValue.
    */
   public static final void setFanSeedValue(XpuUsageViewComputer view, int speed) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      view.setMaxFanSpeed(speed);
   }

   public static final void setComputerFanSeedValue(XpuUsageViewComputer view, int speed) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      view.setFanSpeed(speed);
   }

   public static final void setXpuValue(XpuUsageViewComputer view, int xpu) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      view.setCpu(xpu);
   }

   public static final void setMaxXpuValue(XpuUsageViewComputer view, int xpu) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      view.setMaxCpu(xpu);
   }

   public static final void setPercentValue(XpuUsageViewComputer view, int xpu) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      view.setPercent(xpu);
   }

   public static final void setTemperatureValue(XpuUsageViewComputer view, float temping) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      view.setTemperature(temping);
   }

   /**
    * As with the XpuUsageView pair, the int overload routes to setMode and the float one to
    * setTemperature.
    */
   public static final void setTemperatureValue(XpuUsageViewComputer view, int type) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      view.setMode(type);
   }

   public static final void setType(XpuUsageView view, int type) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      view.setType(type);
   }

   public static final void setType(XpuUsageViewComputer view, int type) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      view.setType(type);
   }


   /**
    * Shows the raw number with no unit or formatting, e.g. 1800 becomes the text 1800.
    */
   public static final void setFanSeedValue(AppCompatTextView view, int speed) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      view.setText(String.valueOf(speed));
   }

   public static final void setGameMode(AppCompatImageView view, int gameMode) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      int resId;
      // Modes 0, 1 and 2 pick the balance, quiet and beast PC pictures; any other value, such as
      // -1 or 255, shows the disconnected picture.
      switch (gameMode) {
         case 0:
            resId = R.drawable.quality_balance_pc;
            break;
         case 1:
            resId = R.drawable.quality_quiet_pc;
            break;
         case 2:
            resId = R.drawable.quality_beast_pc;
            break;
         default:
            resId = R.drawable.quality_disconnected_pc;
      }
      Resources res = view.getContext().getResources();
      // A resource id that does not exist makes ResourcesCompat.getDrawable throw
      // Resources.NotFoundException rather than return null.
      Drawable drawable = ResourcesCompat.getDrawable(res, resId, null);
      view.setImageDrawable(drawable);
   }

   /**
    * imgId must be a valid drawable id; the drawable is placed on the left edge at its own
    * intrinsic size.
    */
   public static final void setImgResId(AppCompatTextView view, int imgId) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      Resources res = view.getContext().getResources();
      Drawable drawable = ResourcesCompat.getDrawable(res, imgId, null);
      view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
      // The padding is in pixels, so the visible gap between icon and text varies with screen
      // density.
      view.setCompoundDrawablePadding(12);

   }

   /**
    * Same lookup as setImgResId, but the drawable replaces the image content instead of sitting
    * beside text.
    */
   public static final void setImageDrawable(AppCompatImageView view, int imgId) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      Resources res = view.getContext().getResources();
      Drawable drawable = ResourcesCompat.getDrawable(res, imgId, null);
      view.setImageDrawable(drawable);
   }

   public static final void setTempValue(AppCompatTextView view, float temp) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
      Resources res = view.getContext().getResources();
      String format = res.getString(R.string.format_temperature);
      Intrinsics.checkExpressionValueIsNotNull(format, "view.context.resources.g…tring.format_temperature)");
      // The cast truncates toward zero, so 36.8 shows as 36 and -0.5 as 0.
      Object[] args = new Object[]{(int) temp};
      // The format_temperature string must take one integer argument; e.g. if it holds %d, the
      // truncated 36 is printed in its place.
      String text = String.format(format, Arrays.copyOf(args, args.length));
      Intrinsics.checkExpressionValueIsNotNull(text, "java.lang.String.format(format, *args)");
      view.setText(text);
   }

   /**
    * Same pattern as setTempValue, but the int is formatted unchanged through format_dram.
    */
   public static final void setDramValue(AppCompatTextView view, int dram) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
      Resources res = view.getContext().getResources();
      String format = res.getString(R.string.format_dram);
      Intrinsics.checkExpressionValueIsNotNull(format, "view.context.resources.g…ing(R.string.format_dram)");
      Object[] args = new Object[]{dram};
      String text = String.format(format, Arrays.copyOf(args, args.length));
      Intrinsics.checkExpressionValueIsNotNull(text, "java.lang.String.format(format, *args)");
      view.setText(text);
   }

   public static final void setDramPercentage(DramUsageView view, int dram) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      view.setPercentage(dram);

   }

   public static final void setComputerConnectedStatus(DramUsageView view,boolean dram) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      view.setConnected(dram);

   }

   public static final void setComputerConnected(XpuUsageViewComputer view,boolean dram) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      view.setConnected(dram);

   }

   /**
    * Chooses the compound drawable from both the mode and the id of the bound view: the CPU and
    * GPU temperature text views get a temperature icon, and every other view, including both fan
    * views, gets a fan icon.
    */
   public static final void setGameMode(AppCompatTextView view, int gameMode) {
      int resId;
      Intrinsics.checkParameterIsNotNull(view , "view");
      // Example: mode 1 on tvTempComputerGpu gives ic_console_temp_quiet, while mode 9 on
      // tvCpuFanValueComputer falls to default and gives ic_console_fan_blance, the same as mode
      // 0.
      switch (gameMode) {
         case 0: {
            int id = view.getId();
            if (id == R.id.tvGpuFanValueComputer) {
               resId = (int) R.drawable.ic_console_fan_blance;
            } else if (id == R.id.tvCpuFanValueComputer) {
               resId = (int) R.drawable.ic_console_fan_blance;
            } else if (id == R.id.tvTempComputerCpu) {
               resId = (int) R.drawable.ic_console_temp_blance;
            } else if (id == R.id.tvTempComputerGpu) {
               resId = (int) R.drawable.ic_console_temp_blance;
            } else {
               resId = (int)R.drawable.ic_console_fan_blance;
            }

            break ;
         }
         case 1: {
            int id = view.getId();
            if (id == R.id.tvGpuFanValueComputer) {
               resId = (int) R.drawable.ic_console_fan_quiet;
            } else if (id == R.id.tvCpuFanValueComputer) {
               resId = (int) R.drawable.ic_console_fan_quiet;
            } else if (id == R.id.tvTempComputerCpu) {
               resId = (int) R.drawable.ic_console_temp_quiet;
            } else if (id == R.id.tvTempComputerGpu) {
               resId = (int) R.drawable.ic_console_temp_quiet;
            } else {
               resId = (int)R.drawable.ic_console_fan_quiet;
            }
            break ;

         }
         case 2: {
            int id = view.getId();
            if (id == R.id.tvGpuFanValueComputer) {
               resId = (int) R.drawable.ic_console_fan_beast;
            } else if (id == R.id.tvCpuFanValueComputer) {
               resId = (int) R.drawable.ic_console_fan_beast;
            } else if (id == R.id.tvTempComputerCpu) {
               resId = (int) R.drawable.ic_console_temp_beast;
            } else if (id == R.id.tvTempComputerGpu) {
               resId = (int) R.drawable.ic_console_temp_beast;
            } else {
               resId = (int)R.drawable.ic_console_fan_beast;
            }
            break;

         }
         // Unlike the image-view overload, an unknown mode here shows the balance icon rather than
         // a disconnected one.
         default: {
            int id = view.getId();
            if (id == R.id.tvGpuFanValueComputer) {
               resId = (int) R.drawable.ic_console_fan_blance;
            } else if (id == R.id.tvCpuFanValueComputer) {
               resId = (int) R.drawable.ic_console_fan_blance;
            } else if (id == R.id.tvTempComputerCpu) {
               resId = (int) R.drawable.ic_console_temp_blance;
            } else if (id == R.id.tvTempComputerGpu) {
               resId = (int) R.drawable.ic_console_temp_blance;
            } else {
               resId = (int)R.drawable.ic_console_fan_blance;
            }
            break;
         }
      }

      Resources res = view.getContext().getResources();
      Drawable drawable = ResourcesCompat.getDrawable(res, (int) resId, null);
      // The icon goes on the left at intrinsic size with a 12-pixel gap, matching setImgResId.
      view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
      view.setCompoundDrawablePadding(12);
   }

}
