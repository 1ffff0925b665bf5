/*
 * Gathers a list of items, settings, a store and a ContentResolver into one object whose fields
 * are set once in the constructor. Loading the class also runs the static block below.
 */
package resolver;

import android.content.ContentResolver;

import factories.ParcelTypeFactory;

import java.util.ArrayList;
import java.util.List;

import store.Store;

public final class ContentSource {
  static {
    // The instance is created and discarded.
    new ParcelTypeFactory(7);
  }

  public final Settings settings;
  
  public final Store store;
  
  public final ContentResolver resolver;
  
  public final List items;
  
  /**
   * The items ArrayList is kept by reference as a plain raw List.
   */
  public ContentSource(ArrayList items, Settings settings, Store store, ContentResolver resolver) { super();
    this.settings = settings;
    this.store = store;
    this.resolver = resolver;
    this.items = items;
  }
}
