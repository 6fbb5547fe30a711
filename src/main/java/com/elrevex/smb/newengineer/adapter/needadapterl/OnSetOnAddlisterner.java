package com.elrevex.smb.newengineer.adapter.needadapterl;

import android.view.View;

public interface OnSetOnAddlisterner {
    void setOnAddlisterner(View addView);
}
