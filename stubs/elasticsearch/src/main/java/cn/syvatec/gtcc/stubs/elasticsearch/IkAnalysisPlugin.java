/*
 * Tokens come from SmartChineseAnalyzer rather than IK's dictionaries, so they can differ from
 * real ik_smart output, and IK's ik_max_word is not registered.
 */
package cn.syvatec.gtcc.stubs.elasticsearch;

import java.util.Collections;
import java.util.Map;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.cn.smart.SmartChineseAnalyzer;
import org.elasticsearch.index.analysis.AbstractIndexAnalyzerProvider;
import org.elasticsearch.index.analysis.AnalyzerProvider;
import org.elasticsearch.indices.analysis.AnalysisModule.AnalysisProvider;
import org.elasticsearch.plugins.AnalysisPlugin;
import org.elasticsearch.plugins.Plugin;

/**
 * 替身（stand-in）：IK 中文分词插件（不在 Maven Central）。只注册索引映射用到的分析器名 ik_smart，
 * 分词交给 Lucene 的 SmartChineseAnalyzer。
 */
public class IkAnalysisPlugin extends Plugin implements AnalysisPlugin {

    @Override
    public Map<String, AnalysisProvider<AnalyzerProvider<? extends Analyzer>>> getAnalyzers() {
        return Collections.singletonMap("ik_smart", (indexSettings, environment, name, settings) ->
                new AbstractIndexAnalyzerProvider<Analyzer>(indexSettings, name, settings) {
                    private final Analyzer analyzer = new SmartChineseAnalyzer();

                    @Override
                    public Analyzer get() {
                        return analyzer;
                    }
                });
    }
}
