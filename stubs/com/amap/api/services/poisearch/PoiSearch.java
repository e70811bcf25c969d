// Stand-in for the AMap (Gaode) search SDK (com.amap.api.services), which no registry serves.
// Searches the places kept in ServiceData: the keyword must be in the title (or the type in the type
// description), inside the bound when one is set; results are paged, nearest first when a bound centre is given.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query implements Cloneable {
        private final String query;
        private final String category;
        private final String city;
        private int pageNum;
        private int pageSize = 20;
        private boolean cityLimit;

        public Query(String query, String category) {
            this(query, category, "");
        }

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public String getQueryString() { return query; }
        public String getCategory() { return category; }
        public String getCity() { return city; }
        public int getPageNum() { return pageNum; }
        public void setPageNum(int pageNum) { this.pageNum = Math.max(0, pageNum); }
        public int getPageSize() { return pageSize; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize <= 0 ? 20 : Math.min(pageSize, 50); }
        public boolean getCityLimit() { return cityLimit; }
        public void setCityLimit(boolean cityLimit) { this.cityLimit = cityLimit; }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Query)) return false;
            Query q = (Query) o;
            return query.equals(q.query) && category.equals(q.category) && city.equals(q.city)
                    && pageNum == q.pageNum && pageSize == q.pageSize && cityLimit == q.cityLimit;
        }

        @Override
        public int hashCode() {
            return ((query.hashCode() * 31 + category.hashCode()) * 31 + city.hashCode()) * 31 + pageNum;
        }
    }

    public static class SearchBound implements Cloneable {
        public static final String BOUND_SHAPE = "Bound";
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this(center, radiusInMeters, true);
        }

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() { return center; }
        public int getRange() { return radiusInMeters; }
        public boolean isDistanceSort() { return distanceSort; }
        public String getShape() { return BOUND_SHAPE; }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }
    public void setQuery(Query query) { this.query = query; }
    public Query getQuery() { return query; }
    public void setBound(SearchBound bound) { this.bound = bound; }
    public SearchBound getBound() { return bound; }

    /**
     * City and city limit are never read here, so results are not held to the query's city as
     * AMap's service does when the limit is set.
     */
    public PoiResult searchPOI() throws AMapException {
        if (query == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<PoiItem> found = new ArrayList<PoiItem>();
        for (PoiItem p : ServiceData.places()) {
            boolean byName = query.getQueryString().length() > 0 && p.getTitle() != null && p.getTitle().contains(query.getQueryString());
            boolean byType = query.getCategory().length() > 0 && p.getTypeDes() != null && p.getTypeDes().contains(query.getCategory());
            boolean any = query.getQueryString().length() == 0 && query.getCategory().length() == 0;
            if (!(byName || byType || any)) {
                continue;
            }
            if (bound != null && bound.getCenter() != null
                    && ServiceData.distance(bound.getCenter(), p.getLatLonPoint()) > bound.getRange()) {
                continue;
            }
            found.add(p);
        }
        if (bound != null && bound.getCenter() != null && bound.isDistanceSort()) {
            final LatLonPoint c = bound.getCenter();
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(ServiceData.distance(c, a.getLatLonPoint()), ServiceData.distance(c, b.getLatLonPoint()));
                }
            });
        }
        int size = query.getPageSize();
        int from = Math.min(found.size(), query.getPageNum() * size);
        int to = Math.min(found.size(), from + size);
        int pages = (found.size() + size - 1) / size;
        return new PoiResult(query, bound, new ArrayList<PoiItem>(found.subList(from, to)), pages);
    }

    /**
     * The search itself runs on the main looper, where AMap searches off it; with no listener set
     * nothing runs.
     */
    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                try {
                    listener.onPoiSearched(searchPOI(), AMapException.CODE_AMAP_SUCCESS);
                } catch (AMapException e) {
                    listener.onPoiSearched(null, e.getErrorCode());
                }
            }
        });
    }

    public PoiItem searchPOIId(String id) throws AMapException {
        for (PoiItem p : ServiceData.places()) {
            if (p.getPoiId() != null && p.getPoiId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    public void searchPOIIdAsyn(final String id) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                try {
                    listener.onPoiItemSearched(searchPOIId(id), AMapException.CODE_AMAP_SUCCESS);
                } catch (AMapException e) {
                    listener.onPoiItemSearched(null, e.getErrorCode());
                }
            }
        });
    }
}
