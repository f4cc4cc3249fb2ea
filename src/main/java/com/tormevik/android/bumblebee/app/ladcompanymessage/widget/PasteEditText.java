/*
 * Replaces the stock paste of this EditText so clipboard text first passes through
 * SmileUtils.getSmiledText and lands as converted text; every other context-menu action keeps the
 * platform behaviour.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tormevik.android.bumblebee.app.ladcompanymessage.utils.SmileUtils;

/**
 * Message input: pasted text shows its emoji keys as pictures.
 */
public class PasteEditText extends EditText {

	public PasteEditText(Context context) {
		super(context);
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) {
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			// With no clipboard service or no primary clip, the paste falls through to the
			// superclass at the end.
			if (clipboard != null && clipboard.hasPrimaryClip()) {
				CharSequence text = clipboard.getPrimaryClip().getItemAt(0).coerceToText(getContext());
				// Replacing from selection start to end overwrites selected text, or inserts at
				// the cursor when both are equal; returning true keeps the superclass from pasting
				// the raw text again.
				getEditableText().replace(getSelectionStart(), getSelectionEnd(), SmileUtils.getSmiledText(getContext(), text));
				return true;
			}
		}
		return super.onTextContextMenuItem(id);
	}
}
