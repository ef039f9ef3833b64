/*
 * A callback for opening the content at a list index.
 */
package com.mivorio.dev811354.app1066923;

public interface ItemClickListener {
    void openContent(int index);
}
