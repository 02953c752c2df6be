/*
 * Stand-in for ChipsLayoutManager's gravity resolver (the library is not served by the package
 * registry; see ChipsLayoutManager here): gives the vertical gravity of the item at a position
 * within its row.
 */
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    int getItemGravity(int position);
}
