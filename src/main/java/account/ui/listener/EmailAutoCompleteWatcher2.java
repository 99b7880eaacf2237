/*
 * Watches the new account name field on the second step of the name change. On each edit it
 * enables or disables the next button and shows or hides the clear icon. Once the text contains
 * "@", it rebuilds the drop-down suggestions from the part before the "@" combined with the
 * activity's list of mail suffixes.
 */
package account.ui.listener;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import app.auth.server.ResourceHelper;

import com.lenovo.lsf.lenovoid.ui.UpdateAccountNameActivityStepSecond;

import java.util.ArrayList;

public class EmailAutoCompleteWatcher2
  implements TextWatcher
{
  public final UpdateAccountNameActivityStepSecond activity;

  public EmailAutoCompleteWatcher2(UpdateAccountNameActivityStepSecond updateAccountNameActivityStepSecond)
  {
    this.activity = updateAccountNameActivityStepSecond;
  }

  @Override
  public void afterTextChanged(Editable s)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // A non-empty text enables the next button and makes the clear icon VISIBLE. An empty text
    // disables the button and makes the icon INVISIBLE, which hides it but keeps its layout space.
    if (!"".equalsIgnoreCase(s.toString())) {
      UpdateAccountNameActivityStepSecond.getNextButton(this.activity).setEnabled(true);
      UpdateAccountNameActivityStepSecond.getNextButton(this.activity).setTextColor(Color.parseColor("#ffffff"));
      UpdateAccountNameActivityStepSecond.getClearIcon(this.activity).setVisibility(0);
    } else {
      UpdateAccountNameActivityStepSecond.getNextButton(this.activity).setEnabled(false);
      UpdateAccountNameActivityStepSecond.getNextButton(this.activity).setTextColor(Color.parseColor("#42000000"));
      UpdateAccountNameActivityStepSecond.getClearIcon(this.activity).setVisibility(4);
    }

    // Offer the typed name combined with every known mail domain
    if (s.toString().contains("@")) {
      // Without an "@" the adapter is left untouched, so suggestions from an earlier edit stay
      // attached.
      String prefix = s.toString();
      if (prefix.contains("@")) {
        // Only the text before the first "@" is kept. For example, "bob@ex" gives the prefix
        // "bob", and anything already typed after the "@" is dropped.
        prefix = s.toString().substring(0, s.toString().indexOf("@"));
      }
      ArrayList<String> suggestions = new ArrayList<String>();
      String[] suffixes = UpdateAccountNameActivityStepSecond.getEmailSuffixes(this.activity);
      int length = suffixes.length;
      int index = 0;
      while (index < length) {
        String suffix = suffixes[index];
        suggestions.add(prefix + suffix);
        index += 1;
      }
      // The bare prefix is put first. With suffixes {s1, s2}, the list becomes ["bob", "bob"+s1,
      // "bob"+s2]. An empty suffix array leaves just ["bob"].
      suggestions.add(0, prefix);
      ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.activity, ResourceHelper.findResourceId(this.activity, "layout", "com_lenovo_lsf_autocomplete_item"), suggestions);
      UpdateAccountNameActivityStepSecond.getAutoCompleteView(this.activity).setAdapter(adapter);
    }
  }
}
