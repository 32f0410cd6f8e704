/*
 * A multi-select dialog for town names. The constructor copies the list into a sorted array. show
 * rebuilds the checked flags from the selected list, so a reopened dialog keeps earlier ticks, and
 * each tick adds the town to that list or removes it. OK only notifies the listener with null, and
 * the choice is read through joinSelected as comma-separated text.
 */
package app.support;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.network.sync.UploadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class TownSelectDialog {
  private String[] items = null;
  private UploadCallback listener = null;
  private boolean[] checked = null;
  private ArrayList<CharSequence> selected = null;
  private int count = 0;
  
  public TownSelectDialog(ArrayList<String> items, UploadCallback listener) {
    this(items.toArray(new String[0]), listener);
  }

  private TownSelectDialog(String[] items, UploadCallback listener) {
    super();

    this.items = items;
    this.listener = listener;
    this.selected = new ArrayList<CharSequence>();

    this.checked = null;
    this.count = 0;
    
    // Arrays.asList is backed by the array, so this sorts items in place and sets the order the
    // dialog shows.
    Collections.sort(Arrays.asList(this.items));
  }
  
  /**
   * Joins in the order the towns were ticked, not in list order; for example, ticking "B" and then
   * "A" gives "B,A", and nothing ticked gives an empty string.
   */
  public String joinSelected() {
    try {
      String result = "";
      
      if(selected.size() > 0) {
        result = selected.get(0).toString();
      }
      
      for(int i = 1; i < selected.size(); i++) {
        result += "," + selected.get(i);
      }
      
      return result;
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
    
    return null;
  }
  
  
  /**
   * checked is rebuilt on every show from selected, which is the record of the choice across
   * openings.
   */
  public void show() {
    count = items.length;
    checked = new boolean[count];
    
    for(int i = 0; i < count; i++) {
      checked[i] = selected.contains(items[i]);
    }
    
    DialogInterface.OnMultiChoiceClickListener multiChoiceListener = new DialogInterface.OnMultiChoiceClickListener() {
      
      // Keeps selected and checked in step; the local names alias the outer fields and do not copy
      // them.
      @Override
      public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        ArrayList<CharSequence> selected = TownSelectDialog.this.selected;
        String[] items = TownSelectDialog.this.items;
        
        if(isChecked) {
          selected.add(items[which]);
        }
        else {
          selected.remove(items[which]);
        }
        
        checked[which] = isChecked;
      }
    };
    
    
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainApplication.context);
    dialogBuilder.setTitle("Select Towns");
    dialogBuilder.setMultiChoiceItems(items, checked, multiChoiceListener);

    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
      
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Passes null, so the listener receives no selection data; the selection is available only
        // through joinSelected.
        listener.onMessage(null);
        dialog.dismiss();
      }
    };

    dialogBuilder.setPositiveButton("OK", positiveListener);
    dialogBuilder.create();
    dialogBuilder.show();
  }
}
