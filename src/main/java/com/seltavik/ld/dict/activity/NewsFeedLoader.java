/*
 * Fetches an RSS feed in the background and fills the static HomeActivity.itemList with one
 * FeedItem per item element. loadNews starts each load: it replaces the list with an empty one,
 * then starts RssFetchTask, whose doInBackground reads the document from the configured address
 * and appends entries in feed order. onPostExecute hands the outcome to onFeedParsed, which does
 * nothing in this class and can be overridden by a subclass of the task.
 */
package com.seltavik.ld.dict.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.seltavik.ld.dict.business.R;
import com.seltavik.ld.dict.model.FeedItem;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NewsFeedLoader {
    private final String feedUrl;

    /** The feed address is the string resource news_feed_url. */
    public NewsFeedLoader(Context context) {
        feedUrl = context.getString(R.string.news_feed_url);
    }

    public void loadNews() {
        HomeActivity.itemList = new ArrayList<>();
        new RssFetchTask().execute();
    }

    class RssFetchTask extends AsyncTask<Void, Void, String> {
        RssFetchTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                URLConnection connection = new URL(feedUrl).openConnection();
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Entity references stay as reference nodes instead of being replaced by their
                // text.
                factory.setExpandEntityReferences(false);
                Document doc = factory.newDocumentBuilder().parse(connection.getInputStream());
                doc.getDocumentElement().normalize();
                NodeList items = doc.getElementsByTagName("item");
                for (int i = 0; i < items.getLength(); i++) {
                    Node node = items.item(i);
                    // Other node types are skipped.
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        Element itemElement = (Element) node;
                        // Each item needs title, link, description and pubDate children. If one is
                        // missing, item(0) returns null and the call throws, the loop stops, and
                        // items already added stay in the list.
                        String title = itemElement.getElementsByTagName("title").item(0).getTextContent();
                        String link = itemElement.getElementsByTagName("link").item(0).getTextContent();
                        String description = itemElement.getElementsByTagName("description").item(0).getTextContent();
                        String pubDate = itemElement.getElementsByTagName("pubDate").item(0).getTextContent();
                        HomeActivity.itemList.add(new FeedItem(title, link, description, pubDate));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return e.toString();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // result is null when the whole feed was read, else the failure that ended the read.
            onFeedParsed(result);
        }

        protected void onFeedParsed(String result) {
        }
    }
}
