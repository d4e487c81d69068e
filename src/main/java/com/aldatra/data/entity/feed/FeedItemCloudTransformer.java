/*
 * Builds a FeedItem from a cloud map that wraps either a "blogPost" or a "completedWorkout"
 * sub-map. "blogPost" is checked first, so a map that holds both becomes a blog item. Blog posts
 * go through a BlogPostCloudTransformer created here, and workouts go through the injected
 * CompletedWorkoutCloudTransformer. Each item is stamped with the page given at construction, and
 * a null, empty or unrecognised map yields null.
 */
package com.aldatra.data.entity.feed;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.BlogPost;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.FeedItem;
import com.aldatra.data.entity.blog.BlogPostCloudTransformer;
import com.aldatra.data.entity.completed_workout.CompletedWorkoutCloudTransformer;

import java.util.Date;
import java.util.Map;

public class FeedItemCloudTransformer extends Transformer<Map<String, Object>, FeedItem> {

  private final CompletedWorkoutCloudTransformer completedWorkoutCloudTransformer;
  private final BlogPostCloudTransformer blogPostCloudTransformer;
  /**
   * Fixed per instance and copied into every FeedItem this transformer builds.
   */
  private final int page;

  public FeedItemCloudTransformer(
      final CompletedWorkoutCloudTransformer completedWorkoutCloudTransformer,
      final int page) {
    blogPostCloudTransformer = new BlogPostCloudTransformer();
    this.completedWorkoutCloudTransformer = completedWorkoutCloudTransformer;
    this.page = page;
  }

  @Override public FeedItem transformFrom(final Map<String, Object> data) {
    if (data != null && !data.isEmpty()) {
      if (data.containsKey("blogPost")) {
        final Map<String, Object> blogPostItem = (Map<String, Object>) data.get("blogPost");
        final Date date = (Date)
            MapUtils.safeGet(blogPostItem, "date", new Date());
        final BlogPost blogPost = blogPostCloudTransformer.transformFrom(blogPostItem);
        // The FeedItem constructor slots are positional: the workout goes in the first slot and
        // the blog post in the third. The date comes from the nested map.
        return new FeedItem(null, null, blogPost, date, page);
      } else if (data.containsKey("completedWorkout")) {
        final Map<String, Object> completedWorkoutItem =
            (Map<String, Object>) data.get("completedWorkout");
        final CompletedWorkout completedWorkout =
          completedWorkoutCloudTransformer.transformFrom(completedWorkoutItem);
        return new FeedItem(completedWorkout, null, null,
            (Date) completedWorkoutItem.get("date"), page);
      }
    }
    return null;
  }
}
