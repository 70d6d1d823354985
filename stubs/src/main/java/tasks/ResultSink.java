// Stand-in for the Play services task completion source: a marker type.
package tasks;

public class ResultSink {
}
