/*
 * A category node that adds nothing to the members it inherits from CategoryNode.
 */
package app.search.model;

import java.io.Serializable;

public class Subcategory extends CategoryNode implements Serializable {
}
