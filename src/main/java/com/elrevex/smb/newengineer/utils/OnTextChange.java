/*
 * Contract for a text input: add change listeners, test emptiness, read text.
 */
package com.elrevex.smb.newengineer.utils;

import android.text.Editable;
import android.text.TextWatcher;

public interface OnTextChange {
	void addTextChangedListener(final TextWatcher textWatcher);

	boolean isEmpty();

	Editable getText();

}
