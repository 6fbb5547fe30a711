/*
 * Shows team members as rows of the my_team_item layout, with the name in one text view and a role
 * label in the other. Rows are recycled through a ViewHolder stored as the row's tag. The role
 * label is a fixed team-leader text when the member's team flag is 1, and otherwise the member's
 * engineer type.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.MyTeamJB;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class MyTeamAdapter extends BaseAdapter {
    private List<MyTeamJB> mObjects = new ArrayList<MyTeamJB>();

    /**
     * Kept as a field rather than a local, so it is reassigned on every getView call before use
     * and holds only the holder of the most recently bound row.
     */
    private ViewHolder viewHolder = null;

    private Context context;

    public MyTeamAdapter(Context context, List<MyTeamJB> mObjects) {
 	   // Replaces the empty list set at the field, so the adapter shows the caller's list itself,
 	   // not a copy.
 	   this.mObjects = mObjects;
 	   this.context = context;
    }

    public int getCount() {
        return mObjects.size();
    }

    public Object getItem(int position) {
        return mObjects.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
 	   
 	   if (convertView== null) {
			convertView = View.inflate(context, R.layout.my_team_item, null);
			viewHolder = new ViewHolder();
			viewHolder.rl1 = (RelativeLayout) convertView.findViewById(R.id.rl1);
			viewHolder.text1 = (TextView) convertView.findViewById(R.id.text1);
			viewHolder.text2 = (TextView) convertView.findViewById(R.id.text2);
	
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
 	   // A null name sets empty text, so a recycled row does not show the previous member's name.
 	   if (mObjects.get(position).getRealname() != null) {
		   String realname = mObjects.get(position).getRealname();
		   viewHolder.text1.setText(realname);
	   }else{
		   viewHolder.text1.setText("");
	   }

 	   // The flag is checked for null before it is compared with 1 and unboxed. Null and any value
 	   // other than 1 fall through to the engineer type, or to empty text when that is null.
 	   Integer longTeam = mObjects.get(position).getLongTeam();
 	   if (longTeam != null ) {
 		   if (longTeam == 1) {
			   viewHolder.text2.setText("团队长(企业)");
		   }else {
			   if (mObjects.get(position).getEngineerType() != null) {
				   viewHolder.text2.setText(mObjects.get(position).getEngineerType());
			   }else{
				   viewHolder.text2.setText("");
			   }
		   }
	   }else{
		   if (mObjects.get(position).getEngineerType() != null) {
			   viewHolder.text2.setText(mObjects.get(position).getEngineerType());
		   }else{
			   viewHolder.text2.setText("");
		   }
	   }
	   
	   
	   
       return convertView;
     }

    public static class ViewHolder {
		private TextView text1,text2;
		private RelativeLayout rl1;
		
	}
}
