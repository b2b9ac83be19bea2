package com.mirono.android.client.data.parser.fee;

import com.mirono.android.client.data.model.fee.ProductSet;
import com.mirono.android.client.data.parser.ModelParser;

/** Reads a ProductSet: one &lt;product id name fee&gt; element per product. */
public class ProductFeeParser extends ModelParser<ProductSet> {
}
