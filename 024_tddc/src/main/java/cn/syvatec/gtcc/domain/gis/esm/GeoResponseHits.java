/*
 * Maps the hits part of an Elasticsearch search response: the outer hits object holds the total
 * match count and the list of matched documents.
 */
package cn.syvatec.gtcc.domain.gis.esm;

import java.util.ArrayList;
import java.util.List;

/**
 * Elasticsearch _search 的返回：hits.total 与 hits.hits
 */
public class GeoResponseHits {
    private Hits hits;

    public Hits getHits() {
        return hits;
    }

    public void setHits(Hits hits) {
        this.hits = hits;
    }

    public static class Hits {
        private long total;
        /**
         * Defaults to an empty list, so a response carrying no hits array still yields a list to
         * iterate.
         */
        private List<Hit> hits = new ArrayList<>();

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public List<Hit> getHits() {
            return hits;
        }

        public void setHits(List<Hit> hits) {
            this.hits = hits;
        }
    }
}
