/*
 * Stand-in for the Carson_Ho search bar (served by no registry): called when the back arrow is tapped.
 */
package scut.carson_ho.searchview;

public interface bCallBack {
    void BackAciton();
}
