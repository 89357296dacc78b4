/*
 * Drives the workflow service end to end over HTTP on a random port, signing in with HTTP Basic
 * against FakeAccountServer, which is started once before any test runs. Before each test, the
 * first instance creates a model, saves the resApply design from /resApply.model.json into it
 * through the modeler's save endpoint, deploys it, and keeps the process definition id in a static
 * field, so later tests reuse that one deployment. Tests start processes for random applicant and
 * auditor names and look up task ids by task key, user and process. They then complete or turn
 * back tasks and check task lists, forms, history and process state, partly through the REST API
 * and partly through Activiti's RepositoryService and TaskService.
 */
package cn.syvatec.gtcc.workflow;

import cn.syvatec.gtcc.starter.gcass.FakeAccountServer;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.TaskService;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StreamUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class WorkflowAppTest {
    /**
     * Prefix of every workflow endpoint; the modeler's /model and /modeler.html paths are called
     * without it.
     */
    static final String W = "/workflow";
    /**
     * Static because JUnit builds a new test instance for each method; keeping the id here lets
     * deployResApply deploy only when it is still null.
     */
    static String processDefinitionId;

    /**
     * Sends no credentials: indexNeedsSignIn uses it to expect 401, and rest is built from it with
     * Basic auth.
     */
    @Autowired
    TestRestTemplate anonymous;
    @Autowired
    RepositoryService repositoryService;
    @Autowired
    TaskService taskService;

    /**
     * Rebuilt in deployResApply before every test, because each test runs on a fresh instance; all
     * helpers call through it.
     */
    TestRestTemplate rest;
    /** users of this run, so that queries by user see only this run's processes */
    String applicant = "zhang-" + UUID.randomUUID();
    /**
     * Fresh per test instance, so assertions such as "exactly one task for this assignee" cannot
     * see processes from other tests.
     */
    String auditor = "li-" + UUID.randomUUID();

    @BeforeClass
    public static void startAccount() throws Exception {
        // Must be running before any request through rest, since sign-in is checked against it.
        FakeAccountServer.start();
    }

    @Before
    public void deployResApply() throws Exception {
        rest = anonymous.withBasicAuth(FakeAccountServer.USERNAME, FakeAccountServer.PASSWORD);
        // Only the first test to reach here designs and deploys; later tests find
        // processDefinitionId already set.
        if (processDefinitionId == null) {
            String modelId = createModel();
            // the modeler's save service stores the designed process into the model
            MultiValueMap<String, String> design = new LinkedMultiValueMap<>();
            design.add("name", "资源申请");
            design.add("description", "");
            design.add("json_xml", StreamUtils.copyToString(getClass().getResourceAsStream("/resApply.model.json"), StandardCharsets.UTF_8));
            // A 1x1 empty SVG fills the svg_xml field the save service reads alongside json_xml.
            design.add("svg_xml", "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"1\" height=\"1\"/>");
            HttpHeaders form = new HttpHeaders();
            form.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
            // The save must answer 200 before deploying:
            // createdModelIsShownAndOnlyDeployedOnceDesigned shows that deploying a model without
            // a design gives 500.
            assertEquals(HttpStatus.OK, rest.exchange("/model/{id}/save", HttpMethod.PUT, new HttpEntity<>(design, form), String.class, modelId).getStatusCode());
            String deploymentId = rest.getForObject(W + "/deploy/model?processName=resApply&modelId={id}", String.class, modelId);
            // The deploy endpoint returns the deployment id as its body; the deployment must hold
            // exactly one definition for singleResult to return it.
            processDefinitionId = repositoryService.createProcessDefinitionQuery().deploymentId(deploymentId).singleResult().getId();
        }
    }

    /**
     * Creating a model answers 302 and names the new model in the Location query. The id is taken
     * as everything after "modelId=", so "modelId=42" gives "42"; any further query parameter
     * would end up inside the id.
     */
    private String createModel() {
        ResponseEntity<String> created = rest.getForEntity(W + "/create/model?name=资源申请&key=resApply", String.class);
        assertEquals(HttpStatus.FOUND, created.getStatusCode());
        return created.getHeaders().getLocation().getQuery().substring("modelId=".length());
    }

    /**
     * Reads the arguments as alternating key and value, so vars("a", 1, "b", 2) gives {a=1, b=2}.
     * A repeated key keeps its last value, an odd count throws ArrayIndexOutOfBoundsException, and
     * a non-String key throws ClassCastException.
     */
    private Map<String, Object> vars(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Starts resApply by key with the business key in the query and the variables as the body; the
     * response body is used everywhere as the process instance id.
     */
    private String start(String businessKey) {
        return rest.postForObject(W + "/process/key/resApply/start?businessKey={b}",
                vars("applicant", applicant, "auditor", auditor, "appState", "apply"), String.class, businessKey);
    }

    private String taskId(String taskKey, String user, String processId) {
        return rest.getForObject(W + "/query/taskId?taskKey={k}&userName={u}&processId={p}", String.class, taskKey, user, processId);
    }

    /**
     * The response body is ignored, so only an error status makes this call fail.
     */
    private void complete(String taskId, Map<String, Object> variables) {
        rest.postForObject(W + "/process/transfer?taskId={t}", variables, String.class, taskId);
    }

    @Test
    public void indexNeedsSignIn() {
        assertEquals(HttpStatus.UNAUTHORIZED, anonymous.getForEntity(W + "/index", String.class).getStatusCode());
        assertTrue(rest.getForObject(W + "/index", String.class).contains("流程服务"));
    }

    /**
     * A newly created model opens in the modeler page with its key. Deploying it before any design
     * is saved answers 500, while the definition deployed in setup keeps the key resApply.
     */
    @Test
    public void createdModelIsShownAndOnlyDeployedOnceDesigned() {
        String modelId = createModel();
        assertTrue(rest.getForObject("/modeler.html?modelId={id}", String.class, modelId).contains("resApply"));
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR,
                rest.getForEntity(W + "/deploy/model?processName=empty&modelId={id}", String.class, modelId).getStatusCode());
        assertEquals("resApply", repositoryService.getProcessDefinition(processDefinitionId).getKey());
    }

    @Test
    public void startedProcessesGiveTaskLists() {
        String p1 = start("res-1");
        // The second process is started by definition id rather than by key, with no business key,
        // so the applicant holds two apply tasks.
        rest.postForObject(W + "/process/id/{id}/start", vars("applicant", applicant, "auditor", auditor), String.class, processDefinitionId);

        // With size=1 the first page holds a single task even though two exist.
        assertEquals(1, rest.getForObject(W + "/task/list?assignee={a}&page=0&size=1", List.class, applicant).size());
        assertEquals(2, rest.getForObject(W + "/task/list/resApply?assignee={a}&page=0&size=5", Map.class, applicant).get("totalElements"));
        assertEquals(2, rest.getForObject(W + "/task/list/resApply/apply?assignee={a}", List.class, applicant).size());
        assertEquals(0, rest.getForObject(W + "/task/list/otherProcess/apply?assignee={a}", List.class, applicant).size());
        // Two tasks at one per page gives 2 / 1 = 2 pages.
        assertEquals(2, rest.getForObject(W + "/task/page/resApply/apply?assignee={a}&page=0&size=1", Map.class, applicant).get("totalPages"));

        String apply = taskId("apply", applicant, p1);
        assertEquals("res-1", rest.getForObject(W + "/rest/process/businessKey/taskId?taskId={t}", String.class, apply));
        complete(apply, vars("appDepartment", "规划科"));
        // Completing apply moves the process on to the auditor's audit task.
        assertEquals("audit", rest.getForObject(W + "/task/list/resApply/audit?assignee={a}", List.class, auditor).stream()
                .map(t -> ((Map) t).get("taskDefinitionKey")).findFirst().get());
        // transfer keeps its variables on the completed task
        List<Map> history = rest.getForObject(W + "/find/history/processHistory?processId={p}", List.class, p1);
        // History also lists other tasks, so the entry is picked by its apply key.
        assertEquals("规划科", history.stream().filter(h -> "apply".equals(h.get("taskDefinitionKey"))).findFirst().get().get("appDepartment"));
    }

    @Test
    public void formsAreReadAndSubmitted() {
        List<Map> startForm = rest.getForObject(W + "/rest/start/formData/{id}", List.class, processDefinitionId);
        // The first start-form field is appReason, and the submitted map is echoed back with it.
        assertEquals("appReason", startForm.get(0).get("id"));
        Map started = rest.postForObject(W + "/startFormData/submit?processDefinitionId={id}",
                vars("appReason", "需要数据", "applicant", applicant, "auditor", auditor), Map.class, processDefinitionId);
        assertEquals("需要数据", started.get("appReason"));

        // Takes the applicant's first task; this is the only process this fresh applicant has.
        String apply = (String) ((Map) rest.getForObject(W + "/task/list?assignee={a}&page=0&size=5", List.class, applicant).get(0)).get("id");
        assertEquals("appDepartment", ((Map) rest.getForObject(W + "/rest/task/formData/{t}", List.class, apply).get(0)).get("id"));
        // The apply task has form fields but no rendered form, so the body is empty and reads as
        // null.
        assertEquals(null, rest.getForObject(W + "/rest/task/rendered/formData/{t}", String.class, apply));
        rest.postForObject(W + "/taskFormData/submit?taskId={t}", vars("appDepartment", "规划科"), String.class, apply);
        assertEquals(1, rest.getForObject(W + "/task/list?assignee={a}&page=0&size=5", List.class, auditor).size());
    }

    @Test
    public void auditorTurnsTaskBackToApplicant() {
        // Brings the process to audit, then the auditor sends it back to the apply activity with
        // appState turnBack and a check option.
        String p = start("res-2");
        complete(taskId("apply", applicant, p), vars());
        rest.postForObject(W + "/turnBack?taskId={t}&activityId=apply", vars("appState", "turnBack", "checkOption", "补充材料"),
                String.class, taskId("audit", auditor, p));

        taskId("apply", applicant, p);
        // The turnBack variables end up as process variables.
        assertEquals("turnBack", rest.getForObject(W + "/rest/process/variables/{p}", Map.class, p).get("appState"));
        assertEquals(1, rest.getForObject(W + "/res/applyYb?role=auditor&userName={u}", List.class, auditor).size());
        List<Map> history = rest.getForObject(W + "/find/history/processHistory?processId={p}", List.class, p);
        // Three history entries after apply, audit and the new apply, with the turned-back audit
        // first, carrying its check option.
        assertEquals(3, history.size());
        assertEquals("补充材料", history.get(0).get("checkOption"));
        // An unknown task id answers 500 rather than being ignored.
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR,
                rest.postForEntity(W + "/turnBack?taskId=none&activityId=apply", vars(), String.class).getStatusCode());
    }

    @Test
    public void otherAuditsPassWhileOneIsTurnedBack() throws Exception {
        List<String> processes = new ArrayList<>();
        List<String> audits = new ArrayList<>();
        // Eight processes are each brought to their audit task before any audit is acted on.
        for (int i = 0; i < 8; i++) {
            processes.add(start("race-" + i));
            complete(taskId("apply", applicant, processes.get(i)), vars());
            audits.add(taskId("audit", auditor, processes.get(i)));
        }
        ExecutorService pool = Executors.newFixedThreadPool(8);
        for (int i = 0; i < 8; i++) {
            String audit = audits.get(i);
            // Even indexes are turned back and odd ones completed, all at once on one shared rest
            // template. Exceptions thrown inside execute are not passed back here, so a failed
            // call shows only as a wrong count below.
            pool.execute(i % 2 == 0 ? () -> rest.postForObject(W + "/turnBack?taskId={t}&activityId=apply", vars(), String.class, audit)
                    : () -> complete(audit, vars()));
        }
        pool.shutdown();
        // Fails the test if the eight calls have not all finished within 60 seconds.
        assertTrue(pool.awaitTermination(60, TimeUnit.SECONDS));
        for (int i = 0; i < 8; i++) {
            // A turned-back process has its apply task open again (i = 2 gives 1), while a
            // completed audit ends the process (i = 3 gives 0).
            assertEquals(i % 2 == 0 ? 1 : 0, taskService.createTaskQuery().processInstanceId(processes.get(i)).count());
        }
    }

    @Test
    public void suspendedProcessWaitsUntilActivatedAndDeletedOneEnds() {
        String p = start("res-3");
        String apply = taskId("apply", applicant, p);
        rest.getForObject(W + "/process/suspend/{p}", String.class, p);
        // Completing a task of a suspended process answers 500; after activation the same call
        // succeeds.
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, rest.postForEntity(W + "/process/transfer?taskId={t}", vars("x", 1), String.class, apply).getStatusCode());
        rest.getForObject(W + "/process/active/{p}", String.class, p);
        complete(apply, vars("x", 1));

        rest.getForObject(W + "/process/delete/{p}?reason=撤回", String.class, p);
        // Once deleted, the process has no runtime variables, so the call answers 500. The history
        // instance still records the reason given to delete.
        assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, rest.getForEntity(W + "/rest/process/variables/{p}", String.class, p).getStatusCode());
        Map deleted = (Map) ((List) rest.getForObject(W + "/rest/historyProcessInstance?userName={u}&page=0&size=5", Map.class, applicant)
                .get("content")).get(0);
        assertEquals("撤回", deleted.get("deleteReason"));
    }

    @Test
    public void finishedProcessIsFoundInHistory() {
        String p = start("res-4");
        String apply = taskId("apply", applicant, p);
        complete(apply, vars());
        String audit = taskId("audit", auditor, p);
        // Completing audit with appState checked finishes the process, so all later checks read
        // history only.
        complete(audit, vars("appState", "checked"));

        Map found = rest.getForObject(W + "/find/history/process?taskAssignee={a}&processDefinitionKey=resApply&taskDefinitionKey=audit&page=0&size=5", Map.class, auditor);
        Map view = (Map) ((List) found.get("content")).get(0);
        assertEquals("res-4", view.get("businessKey"));
        assertEquals("resApply", view.get("processDefinitionKey"));
        assertEquals(applicant, ((Map) view.get("variables")).get("applicant"));
        assertEquals("res-4", rest.getForObject(W + "/rest/process/businessKey/hisTaskId?taskId={t}", String.class, audit));
        assertEquals("res-4", rest.getForObject(W + "/rest/hisprocess/businessKey/hisTaskId?taskId={t}", String.class, audit));

        // The first history entry of the finished process is named end.
        assertEquals("end", rest.getForObject(W + "/find/history/processHistory?processId={p}", List.class, p).stream()
                .map(h -> ((Map) h).get("name")).findFirst().get());
        assertEquals(4, rest.getForObject(W + "/rest/find/historyActiviti/{p}", List.class, p).size());
        assertEquals(1, rest.getForObject(W + "/rest/find/historyTask?taskAssignee={a}", List.class, applicant).size());
        assertEquals(1, rest.getForObject(W + "/rest/find/historyTask/resApply?taskAssignee={a}", List.class, applicant).size());
        assertEquals(1, rest.getForObject(W + "/rest/find/historyTask/withKey?taskAssignee={a}&processDefinitionKey=resApply&taskDefinitionKey=audit&finished=true&page=0&size=5",
                Map.class, auditor).get("totalElements"));
        assertTrue(rest.getForObject(W + "/rest/find/historyProcessVariables/{p}", List.class, p).size() >= 3);
        assertEquals(1, rest.getForObject(W + "/rest/historyProcessInstance?userName={u}&page=0&size=5", Map.class, applicant).get("totalElements"));
        // The state filter matches the appState set on audit, and role selects the applicant's
        // side.
        assertEquals(1, rest.getForObject(W + "/res/apply/process?state=checked&role=applicant&userName={u}&page=0&size=5", Map.class, applicant).get("totalElements"));
        assertEquals(1, rest.getForObject(W + "/res/findResApplyProcess?state=checked&role=auditor&userName={u}", List.class, auditor).size());
    }
}
