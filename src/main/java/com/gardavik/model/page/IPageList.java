/*
 * Declares an empty interface with no methods, used only as a type.
 */
package com.gardavik.model.page;

public interface IPageList {
}
