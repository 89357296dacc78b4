/*
 * A Quartz job that deletes the plain files directly inside the directory named by the
 * imageCachePath job-data entry; subdirectories and their contents are left alone.
 */
package cn.syvatec.gtcc.gis.aggregate.job;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;

/**
 * 定时清理图片缓存目录（imageCachePath）中的文件
 */
public class DeleteCacheJob implements Job {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public void execute(JobExecutionContext context) {
        String path = context.getMergedJobDataMap().getString("imageCachePath");
        // listFiles gives null when the path is not a readable directory, so a missing key or a
        // bad path ends the run quietly.
        File[] files = path == null ? null : new File(path).listFiles(File::isFile);
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    logger.warn("无法删除缓存文件 {}", file);
                }
            }
        }
    }
}
