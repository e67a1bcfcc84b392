/*
 * Holds a fixed list of eight opaque strings, built once per instance and handed out by
 * getEntries.
 */
package app.attribution;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StringTable {
   public final List<String> entries = CollectionsKt.listOf(new String[]{"e1e6e1df15131010e2e4e0e7e2e81010e511121413e61511e8e21012df141114e41514e1e51514e114e6e6e0e6e013e71212e2e0e410e8e5e3e0e71011e1e2e2", "e812e1dfe612e0e21011e8e1e415e5dfe71312e113e411e112e8e7e5df10e5e6", "f0f402", "f0f402def2f1f2defffaf202e4fff0f3f3f8fdf6", "hef9fuWjWwuhfRVzIhy-fGnYGDm-33rBLt9JkALBXh4", "-vgFelNA7mugy0rw2-AL0w", "vniK0b1SoE6cmkOPA-lUGw", "OjareN9PIAqAkHF1LkN_RA"});

   /**
    * Returns the same list object on each call, not a copy, so every caller shares it.
    */
   public final List<String> getEntries() {
      return this.entries;
   }
}
