/*
 * Delivers two kinds of result, a NoteBookJB and a NoteBookStatusJB, each through its own
 * callback.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.NoteBookJB;
import com.obravan.shenhangengineer.javabeen.NoteBookStatusJB;

public interface NoteBookInterface {
    void setResultNoteBook(NoteBookJB noteBookJB);
    void setResultNoteStatusBook(NoteBookStatusJB noteBookJB);
}
