/*
 * A single getter for a FamiliarRefreshRecyclerView, with no other members.
 */
package com.bralario.activity.view;

import com.bralario.weight.familiarRecyclerView.FamiliarRefreshRecyclerView;

public interface RefreshRecyclerProvider {

    FamiliarRefreshRecyclerView getRefreshRecyclerView();
}
