/*
 * Stand-in for the Carson_Ho search bar (served by no registry): called with the box's text when a search
 * is asked for.
 */
package scut.carson_ho.searchview;

public interface ICallBack {
    void SearchAciton(String string);
}
