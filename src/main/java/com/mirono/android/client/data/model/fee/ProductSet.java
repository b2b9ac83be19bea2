package com.mirono.android.client.data.model.fee;

import java.util.ArrayList;
import java.util.List;

/** The products a film can be bought with, each with its fee. */
public class ProductSet {
	public List<Product> product = new ArrayList<Product>();

	public static class Product {
		public String id;
		public String name;
		public String fee;
	}
}
