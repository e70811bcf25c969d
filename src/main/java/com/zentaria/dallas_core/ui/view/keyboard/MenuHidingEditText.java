/*
 * Replaces the system cut, copy and paste toolbar of an edit field with app menus and its own
 * handlers. On each prepare, a custom ActionMode callback clears the menu and inflates one of four
 * menu resources, chosen by the selectionMode field and by whether the clipboard holds text. Item
 * clicks then select, copy, cut or paste and update selectionMode, so the next menu follows from
 * the last action. On Marshmallow and later one Callback2 serves both selection and insertion
 * modes; on older versions the inner ActionModeCallback serves selection only. Text suggestions
 * are turned off.
 */
package com.zentaria.dallas_core.ui.view.keyboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.ui.view.TextFormatter;

public class MenuHidingEditText extends AppCompatEditText {

    private static final int SELECT_TEXT_MODE_ID = android.R.id.selectTextMode;
    private static final int SELECT_ALL_ID = android.R.id.selectAll;
    private static final int CUT_ID = android.R.id.cut;
    private static final int COPY_ID = android.R.id.copy;
    private static final int PASTE_ID = android.R.id.paste;
    private static final int SELECT_TEXT_MODE_ALT_ID = android.R.id.selectTextMode;

    private ActionMode.Callback2 actionModeCallback;

    /**
     * Shared by menu preparation and item clicks. Select-all and select set it to 1; copy, paste
     * and a cut that leaves text set it to 0; a cut that empties the field sets it to 2. Any other
     * value prepares an empty menu.
     */
    private int selectionMode = 0;//0: normal, 1: text selected, 2: text empty after cut

    private final Context context;

    /**
     * Refers to this view so the anonymous and inner callbacks can reach it, since inside them
     * this means the callback.
     */
    private MenuHidingEditText editText;

    public MenuHidingEditText(Context context) {
        super(context);
        this.context = context;
        editText = this;
        setupActionMode();
    }

    public MenuHidingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        editText = this;
        setupActionMode();
    }

    public MenuHidingEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        editText = this;
        setupActionMode();
    }

    /**
     * Picks the callback by API level. setCustomInsertionActionModeCallback exists only from
     * Marshmallow, so older versions get no custom insertion menu.
     */
    private void setupActionMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            actionModeCallback = new ActionMode.Callback2() {

                // Holds the menu from the last prepare so onActionItemClicked can close it; it
                // stays null until a prepare has run.
                private Menu menu;

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning true lets the action mode start; its menu is filled in
                    // onPrepareActionMode.
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    MenuInflater inflater = mode.getMenuInflater();
                    // Clearing first drops the items the system added, so only the inflated
                    // resource shows.
                    menu.clear();

                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clipboard text matters only in normal mode, giving menu when it holds
                    // text and menu0 when it is empty or absent. Selected mode uses menu1 either
                    // way, and the mode set by an emptying cut uses menu2.
                    CharSequence s = clipboard.getText();
                    if (selectionMode == 1) {
                        //Text selected
                        if (!TextUtils.isEmpty(s)) {
                            inflater.inflate(R.menu.menu1, menu);
                        } else {
                            inflater.inflate(R.menu.menu1, menu);
                        }
                    } else if (selectionMode == 0) {
                        //Normal
                        if (!TextUtils.isEmpty(s)) {
                            inflater.inflate(R.menu.menu, menu);
                        } else {
                            inflater.inflate(R.menu.menu0, menu);
                        }
                    } else if (selectionMode == 2) {
                        //Text empty after cut
                        inflater.inflate(R.menu.menu2, menu);
                    }

                    this.menu = menu;

                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    // Each branch performs its action, records the next selectionMode and closes
                    // the stored menu.
                    int id = item.getItemId();
                    if (id == R.id.it_all) {
                        editText.selectAll();

                        selectionMode = 1;
                        menu.close();
                    } else if (id == R.id.it_select) {
                        // For non-empty text, this selects the one character before the cursor,
                        // clamped at 0. A cursor at 5 selects 4 to 5, and a cursor at 0 gives the
                        // empty range 0 to 0. The cursor is then moved to the end of the text.
                        if (editText.getText().length() != 0) {
                            selectionMode = 1;
                            editText.setSelection(Math.max(0, editText.getSelectionStart() - 1), editText.getSelectionStart());
                        }
                        menu.close();
                        editText.setSelection(editText.getText().length());
                    } else if (id == R.id.it_copy) {
                        // Copy leaves the text unchanged, so the returned full text is not used.
                        cutOrCopySelection(SelectMode.COPY);
                        selectionMode = 0;
                        menu.close();
                        editText.setSelection(editText.getText().length());
                    } else if (id == R.id.it_cut) {
                        // The cut range is removed by replacing the whole text with the returned
                        // string. For "hello world" with 0 to 6 selected, the clipboard gets
                        // "hello ", the field becomes "world" and the mode returns to 0.
                        String text = cutOrCopySelection(SelectMode.CUT);
                        editText.setText(text);
                        if (TextUtils.isEmpty(editText.getText())) {
                            selectionMode = 2;
                        } else {
                            selectionMode = 0;
                        }
                        menu.close();
                        editText.setSelection(editText.getText().length());
                    } else if (id == R.id.it_paste) {

                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        CharSequence clipboardText = clipboardManager.getText();
                        if (!TextUtils.isEmpty(clipboardText)) {
                            // Only the part before the first comma is kept and written back to the
                            // clipboard: "abc,def" gives "abc", and text without a comma is kept
                            // whole. split always returns at least one element, so index 0 exists.
                            String deviceSn = clipboardText.toString().split(",", -1)[0];
                            //Override the clipboard string
                            clipboardManager.setText(deviceSn);
                            Log.d("TAG ", "onTextPaste() called, deviceSn=" + deviceSn);
                            //Insert at the current cursor position
                            int selectionStart = editText.getSelectionStart();
                            Editable editable = editText.getEditableText();
                            CharSequence cs = TextFormatter
                                    .format(getContext(), deviceSn, null);
                            // A negative cursor or one at the end appends. Otherwise the formatted
                            // text is inserted at the cursor without replacing any selected text.
                            if (selectionStart < 0 || selectionStart >= editable.length()) {
                                editable.append(cs);
                            } else {
                                editable.insert(selectionStart, cs);
                            }
                        }
                        // selectionMode goes back to 0 even when the clipboard was empty and
                        // nothing was pasted.
                        selectionMode = 0;
                        menu.close();
                    }
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }

                @Override
                public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                    super.onGetContentRect(mode, view, outRect);
                }
            };
            setCustomSelectionActionModeCallback(actionModeCallback);
            setCustomInsertionActionModeCallback(actionModeCallback);
        } else {
            setCustomSelectionActionModeCallback(new ActionModeCallback());
        }
    }

    /**
     * Copies the selected range to the clipboard as plain text and returns the field's text for
     * the caller to apply: unchanged for COPY, with the range removed for CUT. Start and end are
     * ordered with min and max, so a backward selection from 7 to 2 is treated as 2 to 7. With no
     * selection, start equals end and an empty string is copied.
     */
    private String cutOrCopySelection(SelectMode mode) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        int selectionStart = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int selectionEnd = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());

        Log.i("TAG", "selectionStart=" + selectionStart + ",selectionEnd=" + selectionEnd);
        String s = editText.getText().toString();
        String substring = s.substring(selectionStart, selectionEnd);
        Log.i("TAG", "substring=" + substring);

        // The clip gets a null label; only its text is used.
        ClipData clipData = ClipData.newPlainText(null, substring);
        //Sets the clipboard string
        clipboard.setPrimaryClip(clipData);
        // Cut removes only the selected range, not other occurrences of the same text
        return mode == SelectMode.COPY ? s : s.substring(0, selectionStart) + s.substring(selectionEnd);
    }

    /**
     * Returning false turns off spelling suggestion popups for this field.
     */
    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    /**
     * Tells cutOrCopySelection whether to return the text unchanged or without the selected range.
     * It is separate from the enum of the same name in KeyBoardToolBoxXXTView.
     */
    public enum SelectMode {
        COPY, CUT
    }

    // below this is only for Android versions before Marshmallow
    @SuppressWarnings("deprecation")
    private class ActionModeCallback implements ActionMode.Callback {

        /**
         * Keeps the prepared menu so onActionItemClicked can close it. The menu choice and item
         * handling in this class match the Callback2 in setupActionMode item for item, so a change
         * to one has to be made in the other as well.
         */
        private Menu menu;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            menu.clear();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence s = clipboard.getText();
            if (selectionMode == 1) {
                //Text selected
                if (!TextUtils.isEmpty(s)) {
                    inflater.inflate(R.menu.menu1, menu);
                } else {
                    inflater.inflate(R.menu.menu1, menu);
                }
            } else if (selectionMode == 0) {
                //Normal
                if (!TextUtils.isEmpty(s)) {
                    inflater.inflate(R.menu.menu, menu);
                } else {
                    inflater.inflate(R.menu.menu0, menu);
                }
            } else if (selectionMode == 2) {
                //Text empty after cut
                inflater.inflate(R.menu.menu2, menu);
            }
            this.menu = menu;
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.it_all) {
                editText.selectAll();

                selectionMode = 1;
                menu.close();
            } else if (id == R.id.it_select) {
                if (editText.getText().length() != 0) {
                    selectionMode = 1;
                    editText.setSelection(Math.max(0, editText.getSelectionStart() - 1), editText.getSelectionStart());
                }
                menu.close();
                editText.setSelection(editText.getText().length());
            } else if (id == R.id.it_copy) {
                cutOrCopySelection(SelectMode.COPY);
                selectionMode = 0;
                menu.close();
                editText.setSelection(editText.getText().length());
            } else if (id == R.id.it_cut) {
                String text = cutOrCopySelection(SelectMode.CUT);
                editText.setText(text);
                if (TextUtils.isEmpty(editText.getText())) {
                    selectionMode = 2;
                } else {
                    selectionMode = 0;
                }
                menu.close();
                editText.setSelection(editText.getText().length());
            } else if (id == R.id.it_paste) {

                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                CharSequence clipboardText = clipboardManager.getText();
                if (!TextUtils.isEmpty(clipboardText)) {
                    String deviceSn = clipboardText.toString().split(",", -1)[0];
                    //Override the clipboard string
                    clipboardManager.setText(deviceSn);
                    Log.d("TAG ", "onTextPaste() called, deviceSn=" + deviceSn);
                    //Insert at the current cursor position
                    int selectionStart = editText.getSelectionStart();
                    Editable editable = editText.getEditableText();
                    CharSequence cs = TextFormatter
                            .format(getContext(), deviceSn, null);
                    if (selectionStart < 0 || selectionStart >= editable.length()) {
                        editable.append(cs);
                    } else {
                        editable.insert(selectionStart, cs);
                    }
                }
                selectionMode = 0;
                menu.close();
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    }
}
